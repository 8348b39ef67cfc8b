package com.drataro.opensdk.base;

/**
 * The EOS network the inner wallet works on; accounts are kept per net type.
 */
public enum NetTypeEnum {
    MAIN_NET("aca376f206b8fc25a6ed44dbdc66547c36c6c33e3a119ffbeaef943642f0e906"),
    TEST_NET("73e4385a2708e6d7048834fbc1079f2fabb17b3c125b146af438971e90716c4d");

    private final String chainId;

    NetTypeEnum(String chainId) {
        this.chainId = chainId;
    }

    public String getChainId() {
        return chainId;
    }
}
