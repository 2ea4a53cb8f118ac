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
   * Holds the contact subscription started in X0 so that S0 can end it.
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

    P1(true);
    AppCompatActivity activity = (AppCompatActivity) p();
    ActionBar supportActionBar = activity.t0();
    if (supportActionBar != null) {
      supportActionBar.r(true);
      supportActionBar.s(false);
    }
  }

  /**
   * Indexes viewModel.contacts, which is only assigned once a non-empty list arrives. ACTION_CALL
   * starts the call directly, so callers go through callWithPermission first.
   */
  private void callContact(int position) {
    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + viewModel.contacts.get(position).number)));
  }

  /**
   * With the feature on, a short tap only shows a hint and calling needs a long press. With it
   * off, a short tap calls.
   */
  private void onContactClicked(AdapterView<?> parent, View view, int position, long id) {
    if (!viewModel.isFeatureEnabled()) {
      callWithPermission(position);
    } else {
      Toast.makeText(x(), R.string.e4, Toast.LENGTH_SHORT).show();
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
  public void S0() {
    super.S0();

    if (!disposables.isDisposed()) {
      disposables.d();
    }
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
        Toast.makeText(H1(), a0(resMessage), Toast.LENGTH_SHORT).show();
      } else {
        // Permission was granted - proceed
        callContact(requestCode);
      }
    }
  }

  @Override
  public void X0() {
    super.X0();
    disposables.b(viewModel.observeContacts()
        .m0(contacts -> {
          // With no contacts the list is never built, and viewModel.contacts keeps whatever value
          // it had before.
          if (contacts.isEmpty()) {
            // empty list -> open system default dialer app
            openDialer();
          } else {
            // non-empty list -> show a list to user to choose from
            // If permissions have been granted for READ_PHONE_STATE
            if (ContextCompat.checkSelfPermission(H1(), android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
              TelephonyManager systemService = ((TelephonyManager) H1().getSystemService(Context.TELEPHONY_SERVICE));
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
              Toast.makeText(H1(), R.string.E3, Toast.LENGTH_SHORT).show();
            }
            // Assigned before the adapter is set, so tap positions index the same list the adapter
            // shows.
            viewModel.contacts = contacts;

            // Display the list using an adapter
            ListView listView = (ListView) p().findViewById(android.R.id.list);
            listView.setAdapter(new ContactAdapter(x(), contacts.toArray(new Contact[0])));
            listView.setOnItemClickListener(this::onContactClicked);
            listView.setLongClickable(true);
            listView.setOnItemLongClickListener(this::onContactLongClicked);
          }
        }));
  }

  private void openDialer() {
    startActivity(new Intent(Intent.ACTION_DIAL));
    FragmentManager manager = G();
    // Same fragment-manager guard as the home item in Q0.
    if (manager != null && !manager.O0()) {
      manager.V0();
    }
  }

  @Override
  public boolean Q0(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        FragmentManager fragmentManager = G();
        if (fragmentManager != null && !fragmentManager.O0()) {
          fragmentManager.V0();
        }
        break;
    }

    // The home item still falls through, so the superclass result is always returned.
    return super.Q0(item);
  }

  /**
   * Checks permission for Manifest.permission.CALL_PHONE and calls a contact if permission is
   * granted, otherwise requests it with the position as request code.
   */
  private void callWithPermission(int position) {
    // The position becomes the request code, and onRequestPermissionsResult passes it back to
    // callContact.
    if (ContextCompat.checkSelfPermission(H1(), Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, position);
    } else {
      callContact(position);
    }
  }
}
