/*
 * Handles a click in one of four ways, chosen by the type byte, and gives the four Object fields a
 * different meaning in each case by casting them. Cases 0 to 2 follow one pattern: read a config
 * from source, copy it into a builder, add a track entry built from payload and context, store the
 * rebuilt config back on source, call g on the presenter and dismiss its dialog. The default case
 * passes all four fields and the clicked view to com.applovin.impl.b2.U. If the objects passed in
 * do not match the case for their type, onClick throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final byte type;
    /**
     * The runtime type of each field depends on type. For case 0, target is a DialogPresenter,
     * source a SessionHolder, payload a bu5 and context a ClickAction.
     */
    public final Object target, source, payload, context;

    public ActionClickListener(Object target, Object source, Object payload, Object context, byte type) {
        this.type = type;
        this.target = target;
        this.source = source;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        byte type = this.type;
        Object context = this.context;
        Object payload = this.payload;
        Object source = this.source;
        Object target = this.target;
        // Any value other than 0, 1 or 2 goes to the default forwarding branch, so an unexpected
        // type is not ignored.
        switch (type) {
            case 0: {
                DialogPresenter dialogPresenter = (DialogPresenter) target;
                SessionHolder sessionConfigReport = (SessionHolder) source;
                bu5 format = (bu5) payload;
                ClickAction clickAction = (ClickAction) context;
                // When r(29) is false the click does nothing: the config is not changed and the
                // dialog stays open.
                if (((SessionProvider) sessionConfigReport).r(29)) {
                    SessionConfig config = ((SessionProvider) sessionConfigReport).q();
                    SessionConfigBuilder configBuilder = new SessionConfigBuilder(config);
                    TrackEntry trackEntry = new TrackEntry(format, xq2.D(clickAction.b));
                    bu5 entryKey = trackEntry.a;
                    configBuilder.a(entryKey.c);
                    // The entry goes into the builder's s under its own key (a), after a(...) has
                    // been called with that key's c field.
                    configBuilder.s.put(entryKey, trackEntry);
                    configBuilder.d(clickAction.a.b.c);
                    ((SessionProvider) sessionConfigReport).I(new SessionConfig(configBuilder));
                    dialogPresenter.g(clickAction.c);
                    DialogViews dialogViews = (DialogViews) dialogPresenter.k;
                    // In this case presenter field k must be a DialogViews. Cases 1 and 2 cast the
                    // same field to vc4 and PurchaseViews.
                    dialogViews.l.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                DialogPresenter dialogPresenter = (DialogPresenter) target;
                ConfigHolder contentConfigReport = (ConfigHolder) source;
                TrackInfo trackInfo = (TrackInfo) payload;
                ActionData actionData = (ActionData) context;
                if (((ConfigProvider) contentConfigReport).u(29)) {
                    ContentConfig contentConfig = (ContentConfig) ((ConfigProvider) contentConfigReport).t();
                    ContentConfigBuilder contentConfigBuilder = new ContentConfigBuilder(contentConfig);
                    TrackEntryInfo trackEntryInfo = new TrackEntryInfo(trackInfo, xq2.D(actionData.b));
                    contentConfigBuilder.e(trackEntryInfo);
                    contentConfigBuilder.i(actionData.a.b.c, false);
                    ((ConfigProvider) contentConfigReport).P(contentConfigBuilder.a());
                    dialogPresenter.g(actionData.c);
                    vc4 playerView = (vc4) dialogPresenter.k;
                    playerView.s.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                DialogPresenter dialogPresenter = (DialogPresenter) target;
                ProfileHolder profileConfigReport = (ProfileHolder) source;
                TrackDescriptor trackDescriptor = (TrackDescriptor) payload;
                PurchaseAction purchaseAction = (PurchaseAction) context;
                // Unlike cases 0 and 1, nothing gates this case, so every click applies the
                // update.
                ProfileConfig profileConfig = ((ProfileProvider) profileConfigReport).s();
                ProfileConfigBuilder profileConfigBuilder = new ProfileConfigBuilder(profileConfig);
                TrackDescriptorEntry entry = new TrackDescriptorEntry(trackDescriptor, xq2.D(purchaseAction.b));
                profileConfigBuilder.a(entry.b.d);
                profileConfigBuilder.y.put(entry.b, entry);
                profileConfigBuilder.e(purchaseAction.a.c.d);
                ProfileConfig newProfileConfig = new ProfileConfig(profileConfigBuilder);
                ((ProfileProvider) profileConfigReport).M(newProfileConfig);
                dialogPresenter.g(purchaseAction.c);
                PurchaseViews purchaseViews = (PurchaseViews) dialogPresenter.k;
                purchaseViews.l.dismiss();
                break;
            }
            default: {
                // All four fields are passed on, cast to the types U expects, together with the
                // clicked view.
                com.applovin.impl.b2.U((com.applovin.impl.b2) target, (com.applovin.impl.sdk.ad.b) source, (com.applovin.impl.sdk.l) payload, (Activity) context, v);
                return;
            }
        }
    }
}
