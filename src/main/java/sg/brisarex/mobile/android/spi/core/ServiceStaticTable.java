/*
 * Maps service interface classes to concrete implementations through a fixed table.
 * getAllServiceInterface lists twenty interfaces and getStaticCount gives how many implementations
 * each has. createInstanceFromStatic builds the implementation at a given index, so a caller can
 * enumerate the interfaces, then loop an index from zero up to the count and create each one. The
 * three methods test the same interfaces in the same order and must be kept in step: adding an
 * implementation needs both a new switch case and a higher count. No state is held, and every call
 * builds fresh objects.
 */
package sg.brisarex.mobile.android.spi.core;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ImChatRouteRegistry;
import sg.cymeza.voicechat.SerialProtoSourceFactory;
import sg.cymeza.voicechat.RoomNavigator;
import sg.cymeza.voicechat.RoomStatusHost;
import sg.cymeza.voicechat.VerifyCertPushService;
import sg.cymeza.voicechat.Provider;
import sg.cymeza.voicechat.NotificationCallback;
import sg.cymeza.voicechat.PushChannelImpl;
import sg.cymeza.voicechat.ImageCropHelper;
import sg.cymeza.voicechat.ChatPanelHost;
import sg.cymeza.voicechat.IntentReceiverHandler;
import sg.cymeza.voicechat.ChannelAntibanInfoHandler;
import sg.cymeza.voicechat.FrameBuffer;
import sg.cymeza.voicechat.LocationProvider;
import sg.cymeza.voicechat.RoomNavigatorImpl;
import sg.cymeza.voicechat.FragmentBridge;
import sg.cymeza.voicechat.StringLookup;
import sg.cymeza.voicechat.RoomStatusHostImpl;
import sg.cymeza.voicechat.DeepLinkActivityMatcher;
import sg.cymeza.voicechat.BootstrapInitializer;
import sg.cymeza.voicechat.ChannelAntibanHandler;
import sg.cymeza.voicechat.HookDebugMenu;
import sg.cymeza.voicechat.VerifyCertPushManager;
import sg.cymeza.voicechat.PaymentService;
import sg.cymeza.voicechat.IntentCallback;
import sg.cymeza.voicechat.DeepLinkActivityChecker;
import sg.cymeza.voicechat.CountryCodeListener;
import sg.cymeza.voicechat.RoutingService;
import sg.cymeza.voicechat.DoneCallback;
import sg.cymeza.voicechat.VoiceViewFactory;
import sg.cymeza.voicechat.BooleanCondition;
import sg.cymeza.voicechat.PostNavigatorImpl;
import sg.cymeza.voicechat.DeviceSupportCheck;
import sg.cymeza.voicechat.NoopProvider;
import sg.cymeza.voicechat.LinkState;
import sg.cymeza.voicechat.SuitableImageUrlProvider;
import sg.cymeza.voicechat.WebRouteModule;
import sg.cymeza.voicechat.BooleanListener3;
import sg.dalvadex.live.albumutils.AlbumLauncherImpl;
import sg.dalvadex.live.debugtool.view.MockTestActivity;
import sg.dalvadex.live.pay.GooglePay;

public class ServiceStaticTable {
    /**
     * Matches by Class identity (==), so only the exact Class object listed here hits; a subtype,
     * or a class loaded by another loader, falls through to null. Each hit constructs a new object
     * with no caching. The (T) casts are unchecked because of erasure, so a wrong pairing would
     * only show up as a ClassCastException where the caller uses the result.
     */
    public static <T> T createInstanceFromStatic(Class<T> serviceInterface, int factoryIndex) {
        // Each block returns from inside itself, so once an interface matches, later checks are
        // never reached, even when the index is out of range.
        if (serviceInterface == NotificationCallback.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new PushChannelImpl();
            }
            // Index 0 is the only valid index for a single-implementation interface; any other
            // index, including a negative one, skips the switch and lands here.
            return null;
        }
        if (serviceInterface == PaymentService.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new GooglePay();
            }
            return null;
        }
        if (serviceInterface == VerifyCertPushService.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new VerifyCertPushManager();
            }
            return null;
        }
        if (serviceInterface == StringLookup.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new SuitableImageUrlProvider();
            }
            return null;
        }
        if (serviceInterface == ImageCropHelper.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new AlbumLauncherImpl();
            }
            return null;
        }
        if (serviceInterface == RoutingService.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new SerialProtoSourceFactory();
            }
            return null;
        }
        // An implementation's name need not resemble its interface; for example,
        // CountryCodeListener resolves to LocationProvider, and the class constructed here is what
        // callers get.
        if (serviceInterface == CountryCodeListener.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new LocationProvider();
            }
            return null;
        }
        if (serviceInterface == RoomNavigator.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new RoomNavigatorImpl();
            }
            return null;
        }
        if (serviceInterface == DeepLinkActivityChecker.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new DeepLinkActivityMatcher();
            }
            return null;
        }
        if (serviceInterface == LinkState.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new NoopProvider();
            }
            return null;
        }
        if (serviceInterface == ChatPanelHost.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new VoiceViewFactory();
            }
            return null;
        }
        if (serviceInterface == RoomStatusHost.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new RoomStatusHostImpl();
            }
            return null;
        }
        if (serviceInterface == DoneCallback.class) {
            switch (factoryIndex) {
                case 0:
                    // Casts through Object before T; the cast is still unchecked, so the caller
                    // receives this object typed as T.
                    return (T) (Object) new MockTestActivity();
            }
            return null;
        }
        // The only interface with two implementations, matching getStaticCount's value of 2: index
        // 0 gives WebRouteModule, index 1 gives ImChatRouteRegistry, and index 2 or above gives
        // null.
        if (serviceInterface == Provider.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new WebRouteModule();
                case 1:
                    return (T) new ImChatRouteRegistry();
            }
            return null;
        }
        if (serviceInterface == BooleanCondition.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new DeviceSupportCheck();
            }
            return null;
        }
        if (serviceInterface == FragmentBridge.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new PostNavigatorImpl();
            }
            return null;
        }
        if (serviceInterface == ChannelAntibanHandler.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new ChannelAntibanInfoHandler();
            }
            return null;
        }
        if (serviceInterface == BooleanListener3.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new BootstrapInitializer();
            }
            return null;
        }
        if (serviceInterface == IntentCallback.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new IntentReceiverHandler();
            }
            return null;
        }
        if (serviceInterface == FrameBuffer.class) {
            switch (factoryIndex) {
                case 0:
                    return (T) new HookDebugMenu();
            }
            return null;
        }
        // An interface missing from the table, or a null argument, yields null rather than an
        // exception.
        return null;
    }

    /**
     * Builds a new mutable ArrayList on each call, so a caller can change its copy without
     * affecting later calls; the order matches the checks in the other two methods.
     */
    public static List<Class<?>> getAllServiceInterface() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(NotificationCallback.class);
        result.add(PaymentService.class);
        result.add(VerifyCertPushService.class);
        result.add(StringLookup.class);
        result.add(ImageCropHelper.class);
        result.add(RoutingService.class);
        result.add(CountryCodeListener.class);
        result.add(RoomNavigator.class);
        result.add(DeepLinkActivityChecker.class);
        result.add(LinkState.class);
        result.add(ChatPanelHost.class);
        result.add(RoomStatusHost.class);
        result.add(DoneCallback.class);
        result.add(Provider.class);
        result.add(BooleanCondition.class);
        result.add(FragmentBridge.class);
        result.add(ChannelAntibanHandler.class);
        result.add(BooleanListener3.class);
        result.add(IntentCallback.class);
        result.add(FrameBuffer.class);
        return result;
    }
    /**
     * Returns the number of valid factory indices, so createInstanceFromStatic accepts indices 0
     * to count-1; T is used only as the parameter type.
     */
    public static <T> int getStaticCount(Class<T> serviceInterface ) {
        // Checks run in the same order as in createInstanceFromStatic; since each interface
        // appears once, order affects only speed.
        if (serviceInterface == NotificationCallback.class) {
            return 1;
        }
        if (serviceInterface == PaymentService.class) {
            return 1;
        }
        if (serviceInterface == VerifyCertPushService.class) {
            return 1;
        }
        if (serviceInterface == StringLookup.class) {
            return 1;
        }
        if (serviceInterface == ImageCropHelper.class) {
            return 1;
        }
        if (serviceInterface == RoutingService.class) {
            return 1;
        }
        if (serviceInterface == CountryCodeListener.class) {
            return 1;
        }
        if (serviceInterface == RoomNavigator.class) {
            return 1;
        }
        if (serviceInterface == DeepLinkActivityChecker.class) {
            return 1;
        }
        if (serviceInterface == LinkState.class) {
            return 1;
        }
        if (serviceInterface == ChatPanelHost.class) {
            return 1;
        }
        if (serviceInterface == RoomStatusHost.class) {
            return 1;
        }
        if (serviceInterface == DoneCallback.class) {
            return 1;
        }
        // Must equal the number of cases under Provider in createInstanceFromStatic, or callers
        // looping up to the count get null or miss an implementation.
        if (serviceInterface == Provider.class) {
            return 2;
        }
        if (serviceInterface == BooleanCondition.class) {
            return 1;
        }
        if (serviceInterface == FragmentBridge.class) {
            return 1;
        }
        if (serviceInterface == ChannelAntibanHandler.class) {
            return 1;
        }
        if (serviceInterface == BooleanListener3.class) {
            return 1;
        }
        if (serviceInterface == IntentCallback.class) {
            return 1;
        }
        if (serviceInterface == FrameBuffer.class) {
            return 1;
        }
        // Unknown or null interfaces report zero, so a loop over indices never calls the factory
        // for them.
        return 0;
    }
}
