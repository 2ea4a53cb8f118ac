/*
 * Lets the user pick an attendance state and reports each pick to the hosting activity. onAttach
 * stores the activity as the StateListener. onCreateView wires five buttons to send IN, OUT,
 * OUT_LUNCH, OUT_DOCTOR or OUT_VACATION and dims the unselected ones to half opacity, and the OUT
 * button reveals the panel of three out-reason buttons. The State enum maps each choice to icon
 * text, a color, an IN/OUT label and an AttendanceType, and parses stored names back. reset()
 * returns the screen to nothing selected.
 */
package cz.velverio.tg.app.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.velverio.tg.R;
import cz.velverio.tg.app.attendance.model.AttendanceType;
import cz.velverio.tg.common.prefs.Preferences;

/**
 * Main Attendance screen
 */
public class AttendanceMainFragment extends Fragment {
    /**
     * Supplied through the constructor and read only in onCreateView, where it decides whether the
     * In and Out buttons are shown. It must be non-null, since that call has no check.
     */
    private final Preferences preferences;

    /**
     * Container of the three out-reason buttons; only the OUT click makes it visible.
     */
    public LinearLayout llOut;

    public LinearLayout butIn;
    public LinearLayout butOut;
    public LinearLayout butOutLunch;
    public LinearLayout butOutDoctor;
    public LinearLayout butOutVacation;
    public TextView tvTypeless;

    /**
     * Assigned in onAttach only when the host is an AttendanceActivity; every button click calls
     * it.
     */
    private StateListener listener;

    public interface StateListener {
        void onStateChangeListener(State state);
    }

    /**
     * Each constant holds the string resource shown as its icon text in rows and buttons.
     */
    public enum State {
        IN(R.string.fa_sign_in),
        OUT(R.string.fa_sign_out),
        OUT_LUNCH(R.string.fa_utensil),
        OUT_DOCTOR(R.string.fa_hospital),
        OUT_VACATION(R.string.fa_plane);

        private final int resourceIconId;

        State(int id) {
            this.resourceIconId = id;
        }

        /**
         * Only IN gets the in color; all four OUT constants share the out color.
         */
        public int getResourceColorId() {
            return (this == IN) ? R.color.attendance_in : R.color.attendance_out;
        }

        public int getResourceIconId() {
            return resourceIconId;
        }

        /**
         * Collapses the four OUT constants to "OUT"; no current constant reaches the final empty
         * return.
         */
        public String inOrOut() {
            switch (this) {
                case IN: return "IN";
                case OUT: case OUT_LUNCH: case OUT_DOCTOR: case OUT_VACATION: return "OUT";
            }
            return "";
        }

        /**
         * @return Corresponding {@link AttendanceType} object.
         */
        public AttendanceType toAttendanceType() {
            // Lunch maps to the unpaid leave type, vacation to paid leave and doctor to the
            // medical reason type. The default branch returns null, and no current constant
            // reaches it.
            switch (this) {
                case IN: return AttendanceType.IN;
                case OUT: return AttendanceType.OUT;
                case OUT_LUNCH: return AttendanceType.OUT_UNPAID_LOA;
                case OUT_DOCTOR: return AttendanceType.OUT_MEDICAL_REASON;
                case OUT_VACATION: return AttendanceType.OUT_PAID_LOA;
                default: return null;
            }
        }

        /**
         * Returns the constant whose name equals value exactly, or null for null or an unknown
         * name. valueOf is case-sensitive, so "OUT_LUNCH" parses but "out_lunch" gives null.
         */
        public static State parse(String value) {
            State result = null;
            try {
                if (value != null) {
                    result = State.valueOf(value);
                }
            } catch (IllegalArgumentException ignored) {
            }
            return result;
        }
    }

    public AttendanceMainFragment(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AttendanceActivity) {
            listener = (StateListener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_main, container, false);
        llOut = (LinearLayout) view.findViewById(R.id.llOut);

        butIn = (LinearLayout) view.findViewById(R.id.butIn);
        butOut = (LinearLayout) view.findViewById(R.id.butOut);
        butOutLunch = (LinearLayout) view.findViewById(R.id.butOutLaunch);
        butOutDoctor = (LinearLayout) view.findViewById(R.id.butOutDoctor);
        butOutVacation = (LinearLayout) view.findViewById(R.id.butOutVacation);
        tvTypeless = (TextView) view.findViewById(R.id.typelessInfo);

        // When preferences.j() returns true, the In and Out buttons are hidden and the typeless
        // message is shown instead.
        if (preferences.j()) {
            butIn.setVisibility(View.GONE);
            butOut.setVisibility(View.GONE);
            tvTypeless.setVisibility(View.VISIBLE);
        } else {
            tvTypeless.setVisibility(View.GONE);
        }

        // Start with nothing selected: both main buttons at half opacity and the out-reason panel
        // hidden, the same state reset() restores.
        butIn.setAlpha(0.5f);
        butOut.setAlpha(0.5f);
        llOut.setVisibility(View.GONE);

        butIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the buttons are restyled. Choosing IN also
                // hides the out-reason panel.
                listener.onStateChangeListener(State.IN);

                butIn.setAlpha(1.0f);
                butOut.setAlpha(0.5f);
                llOut.setVisibility(View.GONE);
            }
        });
        butOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OUT opens the reason panel and dims all three reasons, so a reason has to be
                // picked again after each OUT.
                listener.onStateChangeListener(State.OUT);

                butIn.setAlpha(0.5f);
                butOut.setAlpha(1.0f);
                llOut.setVisibility(View.VISIBLE);

                butOutLunch.setAlpha(0.5f);
                butOutDoctor.setAlpha(0.5f);
                butOutVacation.setAlpha(0.5f);
            }
        });
        butOutLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason buttons change only the reason highlights and leave butOut highlighted,
                // so the screen shows OUT plus one reason.
                listener.onStateChangeListener(State.OUT_LUNCH);

                butOutLunch.setAlpha(1.0f);
                butOutDoctor.setAlpha(0.5f);
                butOutVacation.setAlpha(0.5f);
            }
        });
        butOutDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStateChangeListener(State.OUT_DOCTOR);

                butOutLunch.setAlpha(0.5f);
                butOutDoctor.setAlpha(1.0f);
                butOutVacation.setAlpha(0.5f);
            }
        });
        butOutVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStateChangeListener(State.OUT_VACATION);

                butOutLunch.setAlpha(0.5f);
                butOutDoctor.setAlpha(0.5f);
                butOutVacation.setAlpha(1.0f);
            }
        });

        return view;
    }

    /**
     * Reset fragment UI.
     */
    public void reset() {
        // Each view is checked because reset may run before onCreateView has created them. The
        // reason buttons' opacity is left unchanged here and is dimmed again when OUT is pressed.
        if (butIn != null)
            butIn.setAlpha(0.5f);
        if (butOut != null)
            butOut.setAlpha(0.5f);
        if (llOut != null)
            llOut.setVisibility(View.GONE);
    }
}
