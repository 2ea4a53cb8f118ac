package cz.velverio.tg.app.main.asset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.app.databinding.FragmentAssetsLendSignBinding
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

/**
 * Handles user signature. Greedily registers the signature bytes supplier
 * in the lending state of {@link AssetLendMainViewModel}.
 */
class AssetLendSignFragment : BaseFragmentViewModelFragment<AssetLendMainViewModel,
    FragmentAssetsLendSignBinding>(AssetLendMainViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentAssetsLendSignBinding.inflate(inflater, container, false))
        // This button clears the signature pad.
        binding.confirmButton.setOnClickListener { onClearSignatureClick(it) }
        // The supplier reads the pad when it is called, not now, so the state gets whatever is
        // drawn at that moment.
        viewModel.state.getSignatureBytesCallback = { getSignatureBytes() }
        return binding.root
    }

    /**
     * Scoped to the hosting dialog so the signature supplier lands in the same state as the other
     * lending steps.
     */
    override fun onAttach(context: Context) {
        viewModelStoreOwner = parentFragment
        super.onAttach(context)
    }

    private fun onClearSignatureClick(view: View?) {
        binding.signatureView.clear()
    }

    private fun getSignatureBytes(): ByteArray? {
        // An untouched pad yields null rather than an empty image, so callers can tell that no
        // signature was given.
        val isEmpty = binding.signatureView.isEmpty()
        if (isEmpty) {
            return null
        }
        // 85 is the image quality
        return binding.signatureView.toPngBytes(85)
    }

    companion object {
        private val TAG: String = AssetLendSignFragment::class.java.name
        fun newInstance(): AssetLendSignFragment {
            return AssetLendSignFragment()
        }
    }
}
