/*
 * Holds three string codes that together name a company, one of its users and a driver, in a plain
 * mutable bean with a getter and setter per field. Every field starts null and keeps whatever its
 * setter was last given, with no checks.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of blacklisting a driver.
 */
public class CreatePassengerDriverBlackListBean implements Serializable {

    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String driverUniqueCode;

    public String getCompanyUniqueCode() {
        return companyUniqueCode;
    }

    public void setCompanyUniqueCode(String companyUniqueCode) {
        this.companyUniqueCode = companyUniqueCode;
    }

    public String getCompanyUserUniqueCode() {
        return companyUserUniqueCode;
    }

    public void setCompanyUserUniqueCode(String companyUserUniqueCode) {
        this.companyUserUniqueCode = companyUserUniqueCode;
    }

    public String getDriverUniqueCode() {
        return driverUniqueCode;
    }

    public void setDriverUniqueCode(String driverUniqueCode) {
        this.driverUniqueCode = driverUniqueCode;
    }
}
