package cz.velverio.tg.app.main.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.model.Contact;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows a list of contacts to call. If there are no contacts, the system dialer is opened
 * instead.
 */
public class PhoneFragment extends BaseFragmentViewModelFragmentWithoutBinding<PhoneViewModel> {

  /**
   * Holds the contact subscription started in onResume so that onPause can end it.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public PhoneFragment() {
    super(PhoneViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.H, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setHasOptionsMenu(true);
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    ActionBar supportActionBar = activity.getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setDisplayShowHomeEnabled(false);
    }
  }

  /**
   * Indexes viewModel.contacts, which is only assigned once a non-empty list arrives. ACTION_CALL
   * starts the call directly, so callers go through callWithPermission first.
   */
  private void callContact(int position) {
    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + viewModel.getContacts().get(position).number)));
  }

  /**
   * With the feature on, a short tap only shows a hint and calling needs a long press. With it
   * off, a short tap calls.
   */
  private void onContactClicked(AdapterView<?> parent, View view, int position, long id) {
    if (!viewModel.isFeatureEnabled()) {
      callWithPermission(position);
    } else {
      Toast.makeText(getContext(), R.string.e4, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Returning false when the feature is off leaves the long press unconsumed.
   */
  private boolean onContactLongClicked(AdapterView<?> parent, View view, int position, long id) {
    if (!viewModel.isFeatureEnabled()) {
      return false;
    } else {
      callWithPermission(position);
      return true;
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    disposables.clear();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // The request code is the tapped list position, so a grant below calls that same contact.
    if (grantResults.length == 0) {
      // Request was cancelled - re-request the permissions
      requestPermissions(permissions, requestCode);
    } else {
      // Permissions were either granted or denied
      if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
        // Only the first entry is checked, since callWithPermission asks for CALL_PHONE alone.
        int resMessage = shouldShowRequestPermissionRationale(permissions[0]) ? R.string.b4 : R.string.c4;
        Toast.makeText(requireContext(), getString(resMessage), Toast.LENGTH_SHORT).show();
      } else {
        // Permission was granted - proceed
        callContact(requestCode);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    disposables.add(viewModel.observeContacts()
        .subscribe(contacts -> {
          // With no contacts the list is never built, and viewModel.contacts keeps whatever value
          // it had before.
          if (contacts.isEmpty()) {
            // empty list -> open system default dialer app
            openDialer();
          } else {
            // non-empty list -> show a list to user to choose from
            // If permissions have been granted for READ_PHONE_STATE
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
              TelephonyManager systemService = ((TelephonyManager) requireContext().getSystemService(Context.TELEPHONY_SERVICE));
              // The call state is read only when READ_PHONE_STATE is granted. Without that
              // permission the list is shown even during a call.
              final int callState = systemService.getCallState();
              if (callState != TelephonyManager.CALL_STATE_IDLE) {
                // The user is in a call but tried to go to the dialer - send him back to the system dialer
                openDialer();
                // Skips building the list, so no tap from this emission can reach callContact.
                return;
              }
            } else {
              // Phone state can't be read - let the user know
              Toast.makeText(requireContext(), R.string.E3, Toast.LENGTH_SHORT).show();
            }
            // Assigned before the adapter is set, so tap positions index the same list the adapter
            // shows.
            viewModel.setContacts(contacts);

            // Display the list using an adapter
            ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
            listView.setAdapter(new ContactAdapter(getContext(), contacts.toArray(new Contact[0])));
            listView.setOnItemClickListener(this::onContactClicked);
            listView.setLongClickable(true);
            listView.setOnItemLongClickListener(this::onContactLongClicked);
          }
        }));
  }

  private void openDialer() {
    startActivity(new Intent(Intent.ACTION_DIAL));
    FragmentManager manager = getFragmentManager();
    // Same fragment-manager guard as the home item in onOptionsItemSelected.
    if (manager != null && !manager.isStateSaved()) {
      manager.popBackStack();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
          fragmentManager.popBackStack();
        }
        break;
    }

    // The home item still falls through, so the superclass result is always returned.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Checks permission for Manifest.permission.CALL_PHONE and calls a contact if permission is
   * granted, otherwise requests it with the position as request code.
   */
  private void callWithPermission(int position) {
    // The position becomes the request code, and onRequestPermissionsResult passes it back to
    // callContact.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, position);
    } else {
      callContact(position);
    }
  }
}
