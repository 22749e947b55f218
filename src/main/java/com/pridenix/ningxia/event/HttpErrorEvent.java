/*
 * Empty event type with only a no-argument constructor; it carries no data.
 */
package com.pridenix.ningxia.event;

public class HttpErrorEvent {

    public HttpErrorEvent() {
        super();
    }

}
