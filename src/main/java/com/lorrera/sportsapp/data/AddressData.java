package com.lorrera.sportsapp.data;

import java.util.List;

/**
 * Region tree of assets/address.json: provinces, their cities and the cities' districts, each
 * level the same node type. A district has no children.
 */
public class AddressData {

    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }

    public static class AddressBean {
        private String code;
        private String name;
        private List<AddressBean> children;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<AddressBean> getChildren() {
            return children;
        }
    }
}
