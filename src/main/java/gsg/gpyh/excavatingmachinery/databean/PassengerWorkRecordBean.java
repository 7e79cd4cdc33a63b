/*
 * Ties an order code to a count of hours kept as a String, so a value such as "2.5" passes through
 * unparsed and any format rule rests with whoever reads it. Nothing here checks that it is
 * numeric.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of a work record (hours as text).
 */
public class PassengerWorkRecordBean implements Serializable {

    private String passengerOrderUniqueCode;
    private String workRecordHours;

    public String getPassengerOrderUniqueCode() {
        return passengerOrderUniqueCode;
    }

    public void setPassengerOrderUniqueCode(String passengerOrderUniqueCode) {
        this.passengerOrderUniqueCode = passengerOrderUniqueCode;
    }

    public String getWorkRecordHours() {
        return workRecordHours;
    }

    public void setWorkRecordHours(String workRecordHours) {
        this.workRecordHours = workRecordHours;
    }
}
