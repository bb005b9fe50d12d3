/*
 * Starts a credential sign-in from the current activity and passes results to native code through
 * the private native methods, which the static report methods expose to other classes. signIn
 * builds a request holding one default option, picks a provider from the device type and SDK
 * level, and hands it the request, a new single-thread executor and a callback that holds this
 * instance. When no provider is found, the failure goes to that callback and no request is made.
 * restoreSignIn reports an error at once.
 */
package com.be.googlesignin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zf3.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CollectionUtils;
import unnamed.CredentialCallback;
import unnamed.CredentialError;
import unnamed.CredentialFlags;
import unnamed.MultiTypeHolder;
import unnamed.OptionData;
import unnamed.PlatformProvider;
import unnamed.ProviderSelector;
import unnamed.SignInOption;
import unnamed.SignInProvider;
import unnamed.SignInRequest;

public class AndroidGoogleSignIn {
    public void restoreSignIn() {
        onError(0, "not implemented");
    }

    public void signIn() throws PackageManager.NameNotFoundException {
        // The result of getClass is discarded; the call throws a NullPointerException early if the
        // context is null.
        ServiceLocator.instance().getGlobalContext().getClass();
        Activity activity = ServiceLocator.instance().getActivity();
        ArrayList optionList = new ArrayList();
        optionList.add(new SignInOption(OptionData.create(), OptionData.create(), CredentialFlags.DEFAULT));
        List options = CollectionUtils.toList(optionList);
        SignInRequest request = new SignInRequest(options);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CredentialCallback credentialCallback = new MultiTypeHolder(this, (byte) 4);
        // Like the next line, this throws early on a null value before any provider work starts.
        activity.getClass();
        executor.getClass();
        ProviderSelector providerSelector = new ProviderSelector(activity);
        SignInProvider provider;
        // Reference comparison of the request with a string; never equal
        if ((Object) request != "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
            for (SignInOption option : (List<SignInOption>) options) {
            }
            Activity selectorActivity = providerSelector.activity;
            // TV (leanback) and automotive devices skip the platform provider and go straight to
            // the fallback.
            if (!selectorActivity.getPackageManager().hasSystemFeature("android.software.leanback")
                    && !selectorActivity.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                int sdkInt = Build.VERSION.SDK_INT;
                provider = null;
                // From API 34 the platform provider is used if it reports itself available, and
                // otherwise the fallback is used. Because TIRAMISU (33) and UPSIDE_DOWN_CAKE (34)
                // are adjacent, the two branches cover every SDK level.
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    PlatformProvider platformProvider = new PlatformProvider(selectorActivity);
                    if (platformProvider.isAvailableOnDevice()) {
                        provider = platformProvider;
                    }
                    if (provider == null) {
                        provider = providerSelector.getFallbackProvider();
                    }
                } else if (sdkInt <= Build.VERSION_CODES.TIRAMISU) {
                    provider = providerSelector.getFallbackProvider();
                }
            } else {
                provider = providerSelector.getFallbackProvider();
            }
        } else {
            provider = providerSelector.getFallbackProvider();
        }
        // The fallback can also return null, so this check covers every branch above.
        if (provider == null) {
            credentialCallback.onFailure(new CredentialError("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", (byte) 3));
            return;
        }
        // The result arrives on the callback, with the executor passed here for that work.
        provider.onGetCredential(activity, request, null, executor, credentialCallback);
    }

    private native void onError(long errorCode, String message);
    private native void onSuccess(String credentialJson);

    /**
     * Both static entry points just forward to the instance's native methods; every error reported
     * from this class uses code 0.
     */
    public static void reportError(AndroidGoogleSignIn instance, String message) {
        instance.onError(0, message);
    }

    public static void reportSuccess(AndroidGoogleSignIn instance, String credentialJson) {
        instance.onSuccess(credentialJson);
    }
}
