// Stand-in for the Adjust attribution SDK's event (com.adjust.sdk.AdjustEvent): an event token
// with an optional revenue, as the game's SDK hands it to Adjust.trackEvent.
package com.adjust.sdk;

public class AdjustEvent {
    public final String eventToken;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
