package cz.velverio.tg.common.fragment

import android.content.Intent
import android.net.Uri
import androidx.viewbinding.ViewBinding

/**
 * Base URI permission Fragment: takes care of all the processing specific around URI permission invocations.
 * See the children of this class for implementation details.
 *
 * @param TAG Identification label for the class that extends this base fragment.
 * @param intentName Name of the intent for the [Intent].
 */
abstract class BaseUriPermissionFragment<VB : ViewBinding>(
  TAG: String,
  intentName: String
) : BasePermissionFragment<VB>(
  TAG,
  {
    /**
     * The intent carries a package: URI for this app's package name, taken from the Context passed
     * in.
     */
    val uri = Uri.fromParts("package", it.packageName, null)
    val intent = Intent(intentName, uri)
    intent
  }
)
