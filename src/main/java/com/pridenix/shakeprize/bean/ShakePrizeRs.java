/*
 * Prize result that keeps allnumber, prizeid, prizetype and status as strings, with price and
 * currentnumber as ints.
 */
package com.pridenix.shakeprize.bean;

public class ShakePrizeRs {
    public String allnumber;
    public long createdate;
    public int currentnumber;
    public String name;
    public int price;
    public String prizeid;
    public String prizetype;
    public String status;
}
