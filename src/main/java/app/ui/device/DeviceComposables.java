/*
 * Holds one composable wrapper per Lambda singleton. Each wrapper is built by
 * ComposableLambdaKt.composableLambdaInstance when the class is first loaded and handed out
 * through a getter. The wrappers pair the INSTANCE objects, which hold the composable code, with
 * integer keys. The getters return the same wrapper object on every call, so all callers share it.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons of the device screen, each registered under its composition key.
public final class DeviceComposables {
    /**
     * The getters are instance methods over static fields, so callers reach them through INSTANCE
     * and any instance sees the same wrappers.
     */
    public static final DeviceComposables INSTANCE = new DeviceComposables();

    /**
     * Each integer key equals the first argument its lambda passes to o_2.P, so change both
     * together. Every registration passes false. Function2 fields hold lambdas that take (composer,
     * changed) through i(). Function3 fields hold lambdas that also take a scope, through g().
     */
    private static Function2 titleText = ComposableLambdaKt.composableLambdaInstance(733109, false, TitleTextLambda.INSTANCE);
    /**
     * connectIconButton and disconnectIconButton wrap lambdas with the identical icon call, each
     * under its own key.
     */
    private static Function2 bluetoothIconButton = ComposableLambdaKt.composableLambdaInstance(-1965108746, false, BluetoothIconButtonLambda.INSTANCE);
    private static Function2 iconButton = ComposableLambdaKt.composableLambdaInstance(161400802, false, IconButtonLambda.INSTANCE);
    private static Function2 overflowIconButton = ComposableLambdaKt.composableLambdaInstance(539854745, false, OverflowIconButtonLambda.INSTANCE);
    /**
     * No key repeats across these fields. A new entry needs a fresh number, which its lambda also
     * passes to traceEventStart.
     */
    private static Function2 addIconButton = ComposableLambdaKt.composableLambdaInstance(1333072802, false, AddIconButtonLambda.INSTANCE);
    private static Function2 menuIconButton = ComposableLambdaKt.composableLambdaInstance(-432143719, false, MenuIconButtonLambda.INSTANCE);
    private static Function2 deviceTitleText = ComposableLambdaKt.composableLambdaInstance(826885672, false, DeviceTitleTextLambda.INSTANCE);
    private static Function2 connectIconButton = ComposableLambdaKt.composableLambdaInstance(-1120984953, false, ConnectIconButtonLambda.INSTANCE);
    /**
     * scanText and bleIconTextButton both show R.string.scanLabel, so a change to that resource
     * affects both.
     */
    private static Function2 scanText = ComposableLambdaKt.composableLambdaInstance(-1823375030, false, ScanTextLambda.INSTANCE);
    private static Function2 disconnectIconButton = ComposableLambdaKt.composableLambdaInstance(-1211787445, false, DisconnectIconButtonLambda.INSTANCE);
    /**
     * clearIconButton and overflowIconButton draw the same m_2.a icon from K.b_2.a.a().
     */
    private static Function2 clearIconButton = ComposableLambdaKt.composableLambdaInstance(-2040544713, false, ClearIconButtonLambda.INSTANCE);
    /**
     * The Function3 entries take a scope first: a D_2 scope for the button rows and an e_2 scope for the
     * Animated entries. The field type follows the lambda, not its position in this list.
     */
    private static Function3 refreshButton = ComposableLambdaKt.composableLambdaInstance(-1729893948, false, RefreshButtonLambda.INSTANCE);
    /**
     * The D_2 entries labelled $this$Button are refreshButton, bleIconTextButton, sendIconButton,
     * saveIconButton and readIconButton. Each draws an icon, an 8 dp width spacer and a text.
     */
    private static Function3 bleIconTextButton = ComposableLambdaKt.composableLambdaInstance(-1012181061, false, BleIconTextButtonLambda.INSTANCE);
    private static Function3 sendIconButton = ComposableLambdaKt.composableLambdaInstance(-1827606322, false, SendIconButtonLambda.INSTANCE);
    private static Function3 saveIconButton = ComposableLambdaKt.composableLambdaInstance(-64792353, false, SaveIconButtonLambda.INSTANCE);
    private static Function3 readIconButton = ComposableLambdaKt.composableLambdaInstance(1422617622, false, ReadIconButtonLambda.INSTANCE);
    /**
     * animatedColumnContent, animatedMenuColumn and animatedStatusColumn share one layout body and
     * differ only in their string resource and key.
     */
    private static Function3 animatedColumnContent = ComposableLambdaKt.composableLambdaInstance(-1801434835, false, AnimatedColumnContentLambda.INSTANCE);
    /**
     * statusIconButton is a Function2 even though it sits among Function3 entries, because its lambda takes no
     * scope.
     */
    private static Function2 statusIconButton = ComposableLambdaKt.composableLambdaInstance(401737958, false, StatusIconButtonLambda.INSTANCE);
    private static Function3 animatedMenuColumn = ComposableLambdaKt.composableLambdaInstance(-808383499, false, AnimatedMenuColumnLambda.INSTANCE);
    private static Function3 animatedStatusColumn = ComposableLambdaKt.composableLambdaInstance(1668238588, false, AnimatedStatusColumnLambda.INSTANCE);
    /**
     * animatedStatusText and animatedSpacer also take an e_2 scope, but each composes a single
     * call without building a layout node.
     */
    private static Function3 animatedStatusText = ComposableLambdaKt.composableLambdaInstance(1620791582, false, AnimatedStatusTextLambda.INSTANCE);
    /**
     * textButtonMenu is returned by getSendFileText, not by a getter of its own name.
     */
    private static Function3 textButtonMenu = ComposableLambdaKt.composableLambdaInstance(-960146482, false, TextButtonMenuLambda.INSTANCE);
    private static Function3 textButtonIcon = ComposableLambdaKt.composableLambdaInstance(640045509, false, TextButtonIconLambda.INSTANCE);
    /**
     * lfText, crText and crlfText show the literals LF, CR and CRLF, with no string resource.
     */
    private static Function2 lfText = ComposableLambdaKt.composableLambdaInstance(-658715952, false, LfTextLambda.INSTANCE);
    private static Function2 crText = ComposableLambdaKt.composableLambdaInstance(722831559, false, CrTextLambda.INSTANCE);
    private static Function2 crlfText = ComposableLambdaKt.composableLambdaInstance(1041200008, false, CrlfTextLambda.INSTANCE);
    private static Function2 optionText = ComposableLambdaKt.composableLambdaInstance(1018140204, false, OptionTextLambda.INSTANCE);
    private static Function2 iconOnlyButton = ComposableLambdaKt.composableLambdaInstance(-227457299, false, IconOnlyButtonLambda.INSTANCE);
    /**
     * confirmTextButton and dismissTextButton take a D_2 scope under the label $this$TextButton
     * and compose only a text.
     */
    private static Function3 confirmTextButton = ComposableLambdaKt.composableLambdaInstance(-561983763, false, ConfirmTextButtonLambda.INSTANCE);
    private static Function3 dismissTextButton = ComposableLambdaKt.composableLambdaInstance(-1262050133, false, DismissTextButtonLambda.INSTANCE);
    private static Function3 animatedSpacer = ComposableLambdaKt.composableLambdaInstance(883096011, false, AnimatedSpacerLambda.INSTANCE);

    /**
     * Like every getter here, this returns the wrapper built at class load, not a new one.
     */
    public final Function3 getTextButtonIcon() {
        return textButtonIcon;
    }

    public final Function2 getCrText() {
        return crText;
    }

    public final Function2 getTitleText() {
        return titleText;
    }

    public final Function2 getDeviceTitleText() {
        return deviceTitleText;
    }

    public final Function3 getAnimatedSpacer() {
        return animatedSpacer;
    }

    /**
     * Returns a Function3, so callers pass a D_2 scope, a composer and changed, in that order,
     * through g.
     */
    public final Function3 getBleIconTextButton() {
        return bleIconTextButton;
    }

    public final Function2 getConnectIconButton() {
        return connectIconButton;
    }

    public final Function2 getDisconnectIconButton() {
        return disconnectIconButton;
    }

    public final Function3 getDismissTextButton() {
        return dismissTextButton;
    }

    public final Function3 getRefreshButton() {
        return refreshButton;
    }

    /**
     * The returned wrapper expects an e_2 scope as its first argument.
     */
    public final Function3 getAnimatedColumnContent() {
        return animatedColumnContent;
    }

    public final Function2 getScanText() {
        return scanText;
    }

    public final Function3 getSendIconButton() {
        return sendIconButton;
    }

    public final Function2 getBluetoothIconButton() {
        return bluetoothIconButton;
    }

    public final Function2 getClearIconButton() {
        return clearIconButton;
    }

    public final Function2 getIconOnlyButton() {
        return iconOnlyButton;
    }

    public final Function2 getMenuIconButton() {
        return menuIconButton;
    }

    public final Function3 getConfirmTextButton() {
        return confirmTextButton;
    }

    public final Function3 getSaveIconButton() {
        return saveIconButton;
    }

    public final Function2 getLfText() {
        return lfText;
    }

    public final Function3 getAnimatedMenuColumn() {
        return animatedMenuColumn;
    }

    /**
     * Returns the textButtonMenu wrapper, whose body shows an M.o_2.a icon and
     * R.string.menuButtonLabel.
     */
    public final Function3 getSendFileText() {
        return textButtonMenu;
    }

    public final Function2 getOptionText() {
        return optionText;
    }

    public final Function2 getCrlfText() {
        return crlfText;
    }

    public final Function2 getAddIconButton() {
        return addIconButton;
    }

    public final Function3 getReadIconButton() {
        return readIconButton;
    }

    /**
     * getIconButton and getIconOnlyButton return different wrappers: f_2.a over K.b_2.a.a() versus
     * e_2.a over K.a_2.a.
     */
    public final Function2 getIconButton() {
        return iconButton;
    }

    public final Function3 getAnimatedStatusText() {
        return animatedStatusText;
    }

    public final Function3 getAnimatedStatusColumn() {
        return animatedStatusColumn;
    }

    public final Function2 getStatusIconButton() {
        return statusIconButton;
    }

    public final Function2 getOverflowIconButton() {
        return overflowIconButton;
    }
}
