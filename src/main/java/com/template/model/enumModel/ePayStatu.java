/*
 * Maps the three payment states to their stored integer codes 1, 2 and 3, and maps those codes
 * back.
 */
package com.template.model.enumModel;

/**
 * '状态1未支付2支付成功3支付失败',
 *
 */
public enum ePayStatu {

    Unpaid(1),
    Paysuccess(2),
    Paymentfailed(3);

    private int value;

    ePayStatu(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overloads the built-in valueOf(String) rather than replacing it. Any code outside 1 to
     * 3 returns null instead of throwing, so callers must null-check.
     */
    public static ePayStatu valueOf(int value) {
        switch (value) {
            case 1:
                return Unpaid;
            case 2:
                return Paysuccess;
            case 3:
                return Paymentfailed;
            default:
                return null;
        }
    }
}
