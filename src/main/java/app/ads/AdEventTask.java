/*
 * Routes ad lifecycle callbacks to one of three targets, chosen by kind: kinds 0 and 1 drive the
 * fullscreen and rewarded-video slots of an AdvertisingManagerImpl, and any other kind treats
 * target as a mediation listener. For the two manager kinds, closing or hiding clears the stored
 * ad, then reports status 0 and a close event to the native side through nativeHandle and that
 * slot's ad unit id. Opening reports status 3. The first constructor sets the kind it is given;
 * the second always sets kind 2, so onAdHidden does nothing for it.
 */
package app.ads;

import checks.Preconditions;
import content.Task;
import mediation.MediationListener;

import android.os.RemoteException;

import com.e1c.mobile.ads.google.AdvertisingManagerImpl;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Er;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Tc;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.s4_2;

public final class AdEventTask extends Task {

    /**
     * Selects the branch in every callback; 0 and 1 come through the manager constructor, 2 from
     * the listener constructor.
     */
    public final int kind;

    /**
     * Holds either the manager or the listener; each branch casts it to the type its kind implies,
     * so a kind that does not match the target would throw ClassCastException.
     */
    public final Object target;

    public AdEventTask(AdvertisingManagerImpl manager, int kind) {
        super();
        this.kind = kind;
        this.target = manager;
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 0: {
                AdvertisingManagerImpl advertisingManager = (AdvertisingManagerImpl) this.target;
                // The stored ad is cleared before status 0 and the close event go out; the close
                // carries amount 0 and an empty type, the same values the rewarded branch sends
                // when no callback is held.
                advertisingManager.fullscreenAd = null;
                AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 0);
                AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 0, "");
                return;
            }
            case 1: {
                AdvertisingManagerImpl advertisingManager = (AdvertisingManagerImpl) this.target;
                advertisingManager.rewardedVideoAd = null;
                AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 0);
                // Reward values are read from the callback's b field only when a callback is held;
                // without one, the close is reported with 0 and an empty string.
                s4_2 rewardCallback = advertisingManager.rewardedVideoCallback;
                if (rewardCallback != null) {
                    int amount = 0;
                    String type;
                    Mb rewardItem = (Mb) rewardCallback.b;
                    if (rewardItem != null) {
                        // A RemoteException here leaves amount at 0, and the close is still
                        // reported.
                        try {
                            amount = rewardItem.k();
                        } catch (RemoteException remoteException) {
                            Tc.h("Could not forward getAmount to RewardItem", remoteException);
                        }
                    }
                    // Read again through the manager field rather than rewardCallback; both refer
                    // to the same object here, since nothing in between reassigns the field.
                    Mb typeItem = (Mb) advertisingManager.rewardedVideoCallback.b;
                    if (typeItem != null) {
                        try {
                            type = typeItem.a0();
                        } catch (RemoteException remoteException) {
                            Tc.h("Could not forward getType to RewardItem", remoteException);
                            // On failure, or with no item, type is null rather than the empty
                            // string the other branches send.
                            type = null;
                        }
                    } else {
                        type = null;
                    }
                    
                    AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, amount, type);
                    // Cleared after reporting, so a later close with no new callback takes the
                    // else branch and sends 0 and an empty string instead of repeating this
                    // reward.
                    advertisingManager.rewardedVideoCallback = null;
                } else {
                    AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 0, "");
                }
                return;
            }
            default: {
                Er er = (Er) this.target;
                // The main-thread check runs before forwarding to the listener; a RemoteException
                // from the forwarded call is caught, so the callback returns normally.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                Tc.b("Adapter called onAdClosed.");
                try {
                    ((ca_2)er.b).a0();
                } catch (RemoteException remoteException) {
                    Tc.i("#007 Could not call remote method.", remoteException);
                }
                return;
            }
        }
    }

    /**
     * Kinds 0 and 1 clear and report the slot as onAdClosed does, but the rewarded branch never
     * reads or clears rewardedVideoCallback and always sends amount 0 with an empty type.
     */
    @Override
    public void onAdHidden() {
        switch (this.kind) {
            case 0: {
                AdvertisingManagerImpl advertisingManager = (AdvertisingManagerImpl) this.target;
                advertisingManager.fullscreenAd = null;
                AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 0);
                AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 0, "");
                return;
            }
            case 1: {
                AdvertisingManagerImpl advertisingManager = (AdvertisingManagerImpl) this.target;
                advertisingManager.rewardedVideoAd = null;
                AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 0);
                AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 0, "");
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            case 0: {
                AdvertisingManagerImpl advertisingManager = (AdvertisingManagerImpl) this.target;
                // Only status 3 is sent; the stored ad stays set until a close or hide.
                AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 3);
                return;
            }
            case 1: {
                AdvertisingManagerImpl advertisingManager = (AdvertisingManagerImpl) this.target;
                AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 3);
                return;
            }
            default: {
                Er er = (Er) this.target;
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                Tc.b("Adapter called onAdOpened.");
                try {
                    ((ca_2)er.b).j0();
                } catch (RemoteException remoteException) {
                    Tc.i("#007 Could not call remote method.", remoteException);
                }
                return;
            }
        }
    }

    /**
     * Pairs the listener with kind 2, so every callback takes its default branch.
     */
    public AdEventTask(AbstractAdViewAdapter adapter, MediationListener listener) {
        super();
        this.kind = 2;
        this.target = listener;
    }
}
