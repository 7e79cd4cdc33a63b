/*
 * Bundles a passenger code, an order code, free text and a star level into one mutable bean that
 * is filled through its setters and read back through its getters.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of rating an order.
 */
public class CreatePassengerOrderCommentBean implements Serializable {

    private String passengerUniqueCode;
    private String passengerOrderUniqueCode;
    private String content;
    /**
     * Primitive int, so an unset star level reads as 0 rather than null; setStarLevel stores any
     * int, negative or large, without bounding it.
     */
    private int starLevel;

    public String getPassengerUniqueCode() {
        return passengerUniqueCode;
    }

    public void setPassengerUniqueCode(String passengerUniqueCode) {
        this.passengerUniqueCode = passengerUniqueCode;
    }

    public String getPassengerOrderUniqueCode() {
        return passengerOrderUniqueCode;
    }

    public void setPassengerOrderUniqueCode(String passengerOrderUniqueCode) {
        this.passengerOrderUniqueCode = passengerOrderUniqueCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
