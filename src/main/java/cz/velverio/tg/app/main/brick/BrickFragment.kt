package cz.velverio.tg.app.main.brick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.app.databinding.BrickFragmentBinding
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

/**
 * Lock screen shown while the server keeps the device blocked: a code field and a button that
 * unblocks the device with a valid code.
 */
class BrickFragment : BaseFragmentViewModelFragment<BrickViewModel, BrickFragmentBinding>(BrickViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(BrickFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            viewModel.unbrick(requireContext(), binding.textInput.text?.toString().orEmpty())
        }
    }
}
