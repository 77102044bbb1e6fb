package com.lorrera.sportsapp.data;

import java.io.Serializable;

/**
 * One track point, passed as a Serializable list extra.
 */
public class AddressLatlng implements Serializable {

    private double lat;

    public double getLat() {
        return lat;
    }
}
