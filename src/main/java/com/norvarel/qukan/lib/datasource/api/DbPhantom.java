package com.norvarel.qukan.lib.datasource.api;

import java.lang.annotation.Documented;

/**
 * 标记数据库访问对象
 */
@Documented
public @interface DbPhantom {
}
