/*
 * Builds report data that holds only the keys a caller actually set. Each Builder setter stores
 * one fixed key in an insertion-ordered map, and build copies that map into a new GCReportInfo.
 * Fields therefore come out in the order they were first set, and unset keys are absent rather
 * than null. Calls made on the builder after build don't change infos that were already built.
 */
package com.quaveza.gcenter.sdk.entities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报信息，只包含构建时设置过的字段
 */
public class GCReportInfo {
    /**
     * Holds its own copy of the builder's map, and LinkedHashMap keeps first-set order. For
     * example, calling setRoleName then setOpenId yields roleName before openId.
     */
    private final LinkedHashMap<String, String> fields;

    private GCReportInfo(Builder builder) {
        // Copying here lets one Builder be reused: fields set after this build don't reach the
        // earlier result.
        fields = new LinkedHashMap<>(builder.fields);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public static class Builder {
        private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

        /**
         * Setting a key twice keeps the key's first position but stores the latest value, because
         * re-inserting into a LinkedHashMap doesn't reorder it. Null values are stored as given.
         */
        private Builder set(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Builder setInfoType(String infoType) {
            return set("infoType", infoType);
        }

        public Builder setOpenId(String openId) {
            return set("openId", openId);
        }

        public Builder setRoleID(String roleID) {
            return set("roleID", roleID);
        }

        public Builder setRoleName(String roleName) {
            return set("roleName", roleName);
        }

        public Builder setRoleLevel(String roleLevel) {
            return set("roleLevel", roleLevel);
        }

        public Builder setVipLevel(String vipLevel) {
            return set("vipLevel", vipLevel);
        }

        public Builder setSectID(String sectID) {
            return set("sectID", sectID);
        }

        public Builder setSectName(String sectName) {
            return set("sectName", sectName);
        }

        public Builder setServerID(String serverID) {
            return set("serverID", serverID);
        }

        public Builder setServerName(String serverName) {
            return set("serverName", serverName);
        }

        public Builder setRoleLevelUpTime(String roleLevelUpTime) {
            return set("roleLevelUpTime", roleLevelUpTime);
        }

        public Builder setRoleCreateTime(String roleCreateTime) {
            return set("roleCreateTime", roleCreateTime);
        }

        public Builder setExtension(String extension) {
            return set("extension", extension);
        }

        public GCReportInfo build() {
            return new GCReportInfo(this);
        }
    }
}
