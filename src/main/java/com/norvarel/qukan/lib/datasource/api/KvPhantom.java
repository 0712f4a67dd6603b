package com.norvarel.qukan.lib.datasource.api;

import java.lang.annotation.Documented;

/**
 * 标记键值对存储
 */
@Documented
public @interface KvPhantom {
}
