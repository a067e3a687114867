/* Stand-in for codbking's DateType (com.codbking.widget.bean): which date/time columns the DatePickDialog shows. */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMDHM, TYPE_YMD, TYPE_HM
}
