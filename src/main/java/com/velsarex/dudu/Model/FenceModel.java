/*
 * Gson maps data onto a list of fences. Each fence has a name and a single vertex object whose
 * points list holds lat/lng doubles. Because fvertexes is declared as one object, Gson fails with
 * a syntax error if that JSON value is still an array, so the reply has to be reshaped before
 * parsing.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * Reply of the fence method A13, after OrderDetailActivity has unwrapped each fence's one-element fvertexes array.
 */
public class FenceModel {
    private String msg;
    private String info;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fname;
        private FvertexesBean fvertexes;

        public String getFname() {
            return fname;
        }

        public FvertexesBean getFvertexes() {
            return fvertexes;
        }

        public static class FvertexesBean {
            private List<PointsBean> points;

            public List<PointsBean> getPoints() {
                return points;
            }

            public static class PointsBean {
                /**
                 * A point missing from the JSON keeps Java's default of 0.0 for both coordinates.
                 */
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

            }
        }
    }
}
