// Stand-in for the Facebook SDK's error type (see LoginManager); the stand-in login never fails.
package com.facebook;

public class FacebookException extends RuntimeException {
}
