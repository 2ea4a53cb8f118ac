/*
 * Shows a debug screen built with Compose: an ID field tied to a subject of scanned strings, and
 * three text fields filled from the parsed document. When a string arrives it is parsed, the name
 * and nationality are copied into the fields if parsing gave data, and then the callback held in
 * onParsedState runs. Each edit replaces that callback so that it clears the field edited last.
 * The fragment also registers a menu provider that handles the up button, and it sets the toolbar
 * title once the view exists.
 */
package cz.velverio.tg.app.main.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.repo.scanner.IdParser
import cz.velverio.tg.common.components.DocumentField
import cz.velverio.tg.common.components.observeDocumentSubject
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding
import io.reactivex.subjects.PublishSubject

/**
 * The view model comes from the base class, and its preferences decide whether the ID field is
 * shown.
 */
class DebugFragment : BaseFragmentViewModelFragmentWithoutBinding<DebugViewModel>(DebugViewModel::class.java) {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    setupMenu()

    // A ComposeView is returned instead of an inflated layout, and the composable gets the
    // fragment so it can reach the view model.
    return ComposeView(requireContext()).apply {
      setContent {
        DebugContent(this@DebugFragment)
      }
    }
  }

  @Composable
  private fun DebugContent(fragment: DebugFragment) {
    MaterialTheme {
      // The body of the fragment will be a 'Scaffold'.
      val firstNameState = rememberSaveable { mutableStateOf("") }
      val lastNameState = rememberSaveable { mutableStateOf("") }
      val nationalityState = rememberSaveable { mutableStateOf("") }

      val documentSubject = PublishSubject.create<String>()
      val idNumberState = rememberSaveable { mutableStateOf("") }
      // The lambda is kept in state so the latest edit decides which field a scan clears, and it
      // starts out aimed at the ID field.
      val onParsedState = remember { mutableStateOf<() -> Unit>({ idNumberState.value = "" }) } // clears the field that was edited last

      documentSubject.observeDocumentSubject { fullString ->
        // Parse the document data from the scanned string
        val document = IdParser.parse(fullString)
        // Fields are only overwritten when parse returns data; with null data they keep their
        // values. If first name was edited last and the scan gives firstName "A", the field is set
        // to "A" and then cleared by the callback below.
        document.data?.let { dataObject ->
          firstNameState.value = dataObject.firstName
          lastNameState.value = dataObject.lastName
          nationalityState.value = dataObject.nationality
        }

        onParsedState.value.invoke() // runs even if parsing fails
      }

      val focusManager = LocalFocusManager.current
      val idFocusRequester = remember { FocusRequester() }

      Scaffold { paddingValues ->
        Column(Modifier.padding(paddingValues)) {
          // Visibility follows the isAllowBluetoothPairing preference, and the field is handed the
          // same documentSubject observed above plus its own focus requester.
          DocumentField(
            visible = fragment.viewModel.preferences.isAllowBluetoothPairing,
            initialValue = idNumberState.value,
            onValueChange = {
              onParsedState.value = { idNumberState.value = "" }

              idNumberState.value = it
            },
            strSubject = documentSubject,
            focusRequester = idFocusRequester
          )

          // Each field first points onParsedState at itself and then stores the new text;
          // ImeAction.Next moves focus to the field below.
          OutlinedTextField(
            value = firstNameState.value,
            onValueChange = {
              onParsedState.value = { firstNameState.value = "" }

              firstNameState.value = it
            },
            singleLine = true,
            label = { Text("First Name") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
              onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
          )

          // Same pattern as the first-name field, bound to lastNameState.
          OutlinedTextField(
            value = lastNameState.value,
            onValueChange = {
              onParsedState.value = { lastNameState.value = "" }

              lastNameState.value = it
            },
            singleLine = true,
            label = { Text("Second Name") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
              onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
          )

          // Same pattern, bound to nationalityState.
          OutlinedTextField(
            value = nationalityState.value,
            onValueChange = {
              onParsedState.value = { nationalityState.value = "" }

              nationalityState.value = it
            },
            singleLine = true,
            label = { Text("Third Name") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
              onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
          )
        }
      }
    }
  }

  private fun setupMenu() {
    // Allows this fragment to handle the toolbar's items.
    val menuHost: MenuHost = requireActivity()

    menuHost.addMenuProvider(object : MenuProvider {
      override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      }

      // Every item returns true, so each selection counts as handled here.
      override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Handle the menu selection
        return when (menuItem.itemId) {
          android.R.id.home -> {
            // popBackStack is skipped once state is saved, because a back-stack change after
            // onSaveInstanceState throws IllegalStateException.
            parentFragmentManager.takeIf { !it.isStateSaved }?.popBackStack()
            true
          }
          else -> true
        }
      }
    }, viewLifecycleOwner, Lifecycle.State.RESUMED)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The cast assumes MainActivity hosts this fragment; any other host throws ClassCastException.
    val activity = activity as MainActivity
    activity.supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true) // show the back button in the top toolbar
      setDisplayShowHomeEnabled(false)
    }
    // The title is set here because the activity's toolbar is shared with other screens.
    activity.setToolbarTitle("Debug")
  }

  companion object {
    private val TAG = DebugFragment::class.java.simpleName
  }
}
