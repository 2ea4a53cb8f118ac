/*
 * Package-private base for uploadable events that adds a Type text column; the Principal
 * constructor passes straight to Uploadable.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;

@SuppressWarnings("WeakerAccess")
abstract class BusinessEvent extends Uploadable {
    @Column(name = "Type")
    public String type;

    BusinessEvent() { }

    BusinessEvent(Principal principal) {
        super(principal);
    }
}
