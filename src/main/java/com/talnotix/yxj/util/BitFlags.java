/*
 * Static helpers that test, set and clear bits in an int mask; e.g. removeFlag(0b0110, 0b0010)
 * gives 0b0100.
 */
package com.talnotix.yxj.util;

/** 位掩码 */
public class BitFlags {
    /** 是否拥有指定位 */
    public static boolean hasFlag(int flag, int checkFlag) {
        return (flag & checkFlag) != 0;
    }

    /** 添加位 */
    public static int addFlag(int flag, int addFlag) {
        return flag | addFlag;
    }

    /** 移除位 */
    public static int removeFlag(int flag, int removeFlag) {
        return (~removeFlag) & flag;
    }
}
