/*
 * Main attendance page. Buttons for IN, OUT and three OUT_* reasons each send a State to the view
 * model. An RxJava subscription restyles the buttons from the selected state, which the view model
 * emits as an ordinal. A selected button has alpha 1.0 and the others 0.5. sectionSix is shown
 * when OUT arrives and hidden on IN or on reset. The subscription is made in onViewCreated and
 * disposed in onDestroyView. The State enum also supplies the AttendanceType mapping, the IN/OUT
 * text and the icon and colour used by the log page.
 */
package cz.velverio.tg.app.main.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.app.databinding.FragmentAttendanceMainBinding
import cz.velverio.tg.app.model.AttendanceType
import cz.velverio.tg.common.R
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AttendanceMainFragment : BaseFragmentViewModelFragment<AttendanceMainViewModel, FragmentAttendanceMainBinding>(AttendanceMainViewModel::class.java) {

    /**
     * Kept so onDestroyView can stop emissions once the view is gone.
     */
    private var disposable: Disposable? = null

    /**
     * bindingOrNull makes this a no-op when no view exists. Reason buttons keep their alpha, and
     * only IN, OUT and sectionSix are reset.
     */
    fun resetButtonStates() {
        bindingOrNull?.let {
            it.sectionOne.apply {
                alpha = 0.5f // clear alpha value to indicate
                // normal view state
            }
            it.sectionTwo.apply {
                alpha = 0.5f // clear alpha value to indicate
                // normal view state
            }
            it.sectionSix.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * States of attendance system.
     */
    enum class State(val resourceIconId: Int) {
        /**
         * Order matters: fromOrdinal decodes emitted values by position, with IN as 0 through
         * OUT_VACATION as 4. Names matter too, because parse matches stored log tags by name.
         */
        IN(R.string.icon_attendance_in),
        OUT(R.string.icon_attendance_out),

        OUT_LUNCH(R.string.icon_attendance_lunch),
        OUT_DOCTOR(R.string.icon_attendance_doctor),
        OUT_VACATION(R.string.icon_attendance_vacation);

        /**
         * Maps each state to exactly one AttendanceType; for example, OUT_LUNCH becomes
         * OUT_UNPAID_LOA.
         */
        fun toAttendanceType(): AttendanceType =
                when(this) {
                    IN -> AttendanceType.IN
                    OUT -> AttendanceType.OUT

                    OUT_LUNCH -> AttendanceType.OUT_UNPAID_LOA
                    OUT_DOCTOR -> AttendanceType.OUT_MEDICAL_REASON
                    OUT_VACATION -> AttendanceType.OUT_PAID_LOA
                }

        /**
         * All four OUT variants collapse to the text "OUT".
         */
        fun inOrOut(): String {
            return when (this) {
                IN -> "IN"
                OUT, OUT_LUNCH, OUT_DOCTOR, OUT_VACATION -> "OUT"
            }
        }

        /**
         * Taken from the app module's R, unlike the icon strings, which come from the imported
         * common R.
         */
        val resourceColorId: Int get() {
            return if (this == IN) cz.velverio.tg.app.R.color.attendance_in else cz.velverio.tg.app.R.color.attendance_out
        }

        companion object {
            fun ordinalOf(state: State): Int = state.ordinal
            /**
             * An out-of-range value such as 5 or -1 raises ArrayIndexOutOfBoundsException, a
             * subclass of the caught type, so the result is null.
             */
            fun fromOrdinal(ordinal: Int): State? {
                return try {
                    State.values()[ordinal]
                } catch (_: IndexOutOfBoundsException) {
                    null
                }
            }
            /**
             * Matching is exact and case-sensitive, so "in" gives null. A null or unknown name
             * returns null instead of throwing.
             */
            @JvmStatic
            fun parse(name: String?): State? {
                return try {
                    if (name == null) null else State.valueOf(name)
                } catch (_: IllegalArgumentException) {
                    null
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setHasOptionsMenu(true)

        // bind xml layout
        setBinding(FragmentAttendanceMainBinding.inflate(inflater, container, false))

        return binding.root
    }

    /**
     * Disposing here matches subscribing in onViewCreated, so each new view gets exactly one live
     * subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // check if attendance system is enabled
        if (viewModel.isEnabled) {
            // When the view model reports attendance as enabled, the IN and OUT buttons are hidden
            // and the summary text is shown in their place.
            binding.sectionOne.visibility = View.GONE
            binding.sectionTwo.visibility = View.GONE

            binding.summaryText.visibility = View.VISIBLE
        } else {
            binding.summaryText.visibility = View.GONE
        }

        // add listeners to buttons
        binding.sectionOne.setOnClickListener { viewModel.setAttendanceState(State.IN) }
        binding.sectionTwo.setOnClickListener { viewModel.setAttendanceState(State.OUT) }

        // Section numbering does not follow reason order: Four is lunch, Three is doctor and Five
        // is vacation.
        binding.sectionFour.setOnClickListener { viewModel.setAttendanceState(State.OUT_LUNCH) }
        binding.sectionThree.setOnClickListener { viewModel.setAttendanceState(State.OUT_DOCTOR) }
        binding.sectionFive.setOnClickListener { viewModel.setAttendanceState(State.OUT_VACATION) }

        // Each emitted Int goes through fromOrdinal. An error ends the stream, and the second
        // consumer only prints it.
        disposable = viewModel.observeAttendanceSelectedState().subscribe(
        Consumer { c ->
            val s = State.fromOrdinal(c)
            when(s) {
            // An ordinal with no State clears the selection the same way an external refresh does.
            null -> {
                resetButtonStates()
            }
            // Reason buttons keep their alpha while sectionSix is hidden.
            State.IN -> {
                binding.sectionOne.apply {
                    alpha = 1.0f // set alpha value to indicate
                    // selected view state
                }
                binding.sectionTwo.apply {
                    alpha = 0.5f // clear alpha value to indicate
                    // normal view state
                }
                binding.sectionSix.visibility = View.GONE
            }
            // Choosing OUT again shows the reasons with none selected, even if a reason was chosen
            // before.
            State.OUT -> {
                binding.sectionOne.apply {
                    alpha = 0.5f // clear alpha value to indicate
                    // normal view state
                }
                binding.sectionTwo.apply {
                    alpha = 1.0f // set alpha value to indicate
                    // selected view state
                }
                binding.sectionSix.visibility = View.VISIBLE

                // reset also OUT_* buttons
                binding.sectionFour.alpha = 0.5f
                binding.sectionThree.alpha = 0.5f
                binding.sectionFive.alpha = 0.5f
            }
            // Only the reason buttons change. IN and OUT alpha and sectionSix keep their current
            // values.
            State.OUT_LUNCH -> {
                binding.sectionFour.alpha = 1.0f

                // reset other OUT_* buttons
                binding.sectionThree.alpha = 0.5f

                binding.sectionFive.alpha = 0.5f
            }
            State.OUT_DOCTOR -> {
                binding.sectionFour.alpha = 0.5f

                binding.sectionThree.alpha = 1.0f

                binding.sectionFive.alpha = 0.5f
            }
            State.OUT_VACATION -> {
                binding.sectionFour.alpha = 0.5f

                binding.sectionThree.alpha = 0.5f

                binding.sectionFive.alpha = 1.0f
            }
            }
        },
        Consumer { o -> o.printStackTrace() })
    }
}
