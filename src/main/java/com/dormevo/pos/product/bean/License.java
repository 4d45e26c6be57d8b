package com.dormevo.pos.product.bean;

public class License {

    private final String serialNumber;
    private final String registrationCode;

    public License(String serialNumber, String registrationCode) {
        this.serialNumber = serialNumber;
        this.registrationCode = registrationCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }
}
