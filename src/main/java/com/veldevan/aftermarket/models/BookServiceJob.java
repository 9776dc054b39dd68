/*
 * Public fields of a service-job booking: the job id, workshop, booked date and notes.
 */
package com.veldevan.aftermarket.models;

public class BookServiceJob {
    public int Id;
    public int WorkshopId;
    public String BookedDate;
    public String Notes;
}
