package unnamed;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Callback chosen by kind. With kind 10 it is the Nefta init callback, and nefta holds the Nefta
 * that started init. With kind 14 nefta holds an OnSuccessListener, which gets the value of the
 * loaded AnnotatedData.
 */
public final class NeftaInitCallback implements MediationListener, OnSuccessListener<Object> {
    public final Object nefta;
    public final byte kind;

    public NeftaInitCallback(Object nefta, byte kind) {
        this.nefta = nefta;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        ((OnSuccessListener) nefta).onSuccess(((AnnotatedData) result).get());
    }
}
