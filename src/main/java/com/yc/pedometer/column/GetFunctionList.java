/*
 * Each method ANDs the given mask with one of seven function words stored through SPUtil and
 * reports whether any of those bits is set.
 */
package com.yc.pedometer.column;

import com.yc.pedometer.utils.SPUtil;

/**
 * Tells whether the bound device reported a function: each group is one stored word of bits.
 */
public class GetFunctionList {

    /**
     * bit is a mask; with several bits set, true means at least one of them is present, e.g. mask
     * 0x6 against a stored 0x4 gives true. A stored word of 0 makes every check false.
     */
    public static boolean isSupportFunction(int bit) {
        return (SPUtil.getInstance().getFunctionList() & bit) != 0;
    }

    /**
     * The same mask test against the second word; each later method reads the next stored word in
     * turn.
     */
    public static boolean isSupportFunction_Second(int bit) {
        return (SPUtil.getInstance().getFunctionList2() & bit) != 0;
    }

    public static boolean isSupportFunction_Third(int bit) {
        return (SPUtil.getInstance().getFunctionList3() & bit) != 0;
    }

    public static boolean isSupportFunction_Fourth(int bit) {
        return (SPUtil.getInstance().getFunctionList4() & bit) != 0;
    }

    public static boolean isSupportFunction_Fifth(int bit) {
        return (SPUtil.getInstance().getFunctionList5() & bit) != 0;
    }

    public static boolean isSupportFunction_Sixth(int bit) {
        return (SPUtil.getInstance().getFunctionList6() & bit) != 0;
    }

    public static boolean isSupportFunction_Seven(int bit) {
        return (SPUtil.getInstance().getFunctionList7() & bit) != 0;
    }
}
