/*
 * Holds one static helper taking a Compose state object and three state records; it returns null.
 */
package app.snapshot;

import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.runtime.snapshots.StateRecord;

public abstract class SnapshotRecords {

    public static StateRecord overwritableRecord(StateObject state, StateRecord head, StateRecord first, StateRecord reuse) {
        return null;
    }
}
