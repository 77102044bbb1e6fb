package com.lorrera.sportsapp.data;

import java.io.Serializable;

/**
 * School record with public fields named after the server keys. type is the school level "1" to
 * "7". Serializable, since it travels as the "schoolInfo" extra.
 */
public class SchoolInfo implements Serializable {
    public String id;
    public String schoolName;
    public String schoolCode;
    public String areaId;
    public String area;
    public String cityId;
    public String city;
    public String provinceId;
    public String province;
    public String type;
}
