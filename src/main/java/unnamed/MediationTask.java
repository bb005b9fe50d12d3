/*
 * Packages one of two calls into MediationServiceImpl as a Runnable, so either can run later on
 * whatever thread executes it. Each constructor records its arguments in shared Object-typed
 * fields and sets type. run then uses type to pick the static method and cast the fields back to
 * the types that constructor took.
 */
package unnamed;

import android.app.Activity;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;

import java.util.Map;

public final class MediationTask implements Runnable
{
    /**
     * 0 for the first constructor, which leads to MediationServiceImpl.a; 1 for the second, which
     * leads to MediationServiceImpl.c.
     */
    public final byte type;
    public final MediationServiceImpl service;
    public final Object subject;
    public final com.applovin.impl.mediation.h adapterWrapper;
    public final Activity activity;
    public final com.applovin.impl.mediation.ads.a.a_2 listener;
    public final Object parameters;
    public final Object extras;

    public MediationTask(final MediationServiceImpl service, final com.applovin.impl.e3 subject, final com.applovin.impl.mediation.h adapterWrapper, final Activity activity, final com.applovin.impl.mediation.ads.a.a_2 listener, final Map parameters, final Map extras) {
        this.type = 0;
        this.service = service;
        this.subject = subject;
        this.adapterWrapper = adapterWrapper;
        this.activity = activity;
        this.listener = listener;
        this.parameters = parameters;
        this.extras = extras;
    }

    /**
     * Here subject is a String and extras an a3 value, taken in a different argument order from
     * the first constructor.
     */
    public MediationTask(final MediationServiceImpl service, final com.applovin.impl.mediation.h adapterWrapper, final String subject, final MaxAdapterParametersImpl parameters, final com.applovin.impl.a3 extras, final Activity activity, final com.applovin.impl.mediation.ads.a.a_2 listener) {
        this.type = 1;
        this.service = service;
        this.adapterWrapper = adapterWrapper;
        this.subject = subject;
        this.parameters = parameters;
        this.extras = extras;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The casts below hold only because type always matches the constructor that filled the
        // fields; any value other than 0 takes the second path.
        switch (this.type) {
            case 0: {
                MediationServiceImpl.a(this.service, (com.applovin.impl.e3)this.subject, this.adapterWrapper, this.activity, this.listener, (Map)this.parameters, (Map)this.extras);
                return;
            }
            default: {
                MediationServiceImpl.c(this.service, this.adapterWrapper, (String)this.subject, (MaxAdapterParametersImpl)this.parameters, (com.applovin.impl.a3)this.extras, this.activity, this.listener);
                return;
            }
        }
    }
}
