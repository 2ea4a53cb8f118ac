/*
 * Holds the access token from a register response, with @Expose marking it for Gson when exposure
 * filtering is on.
 */
package cz.velverio.tg.app.model.register.remote;

import com.google.gson.annotations.Expose;

/**
 * Register object received from remote.
 */
public final class RegisterDto {

  public static final int $stable = 8;

  @Expose private String accessToken;

  public final String getAccessToken() {
    return accessToken;
  }

  public final void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }
}
