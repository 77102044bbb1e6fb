package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.model.BaseModel;

/**
 * Response wrapper whose data holds the student a QR code names.
 */
public class BindUserData extends BaseModel {

    private UserData data;

    public UserData getData() {
        return data;
    }
}
