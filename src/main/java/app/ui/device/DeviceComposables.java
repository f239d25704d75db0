package app.ui.device;

import D5.p_2;
import D5.q_2;

import a0.d_2;

// Composable lambda singletons of the device screen, each registered under its composition key.
public final class DeviceComposables {
    /**
     * INSTANCE is set before the fields below. The empty constructor reads none of them, so no
     * getter can see a null field during class setup.
     */
    public static final DeviceComposables INSTANCE = new DeviceComposables();

    /**
     * Each integer key equals the first argument its lambda passes to o_2.P, so change both
     * together. Every registration passes false. p_2 fields hold lambdas that take (composer,
     * changed) through i(). q_2 fields hold lambdas that also take a scope, through g().
     */
    private static p_2 titleText = d_2.b(733109, false, TitleTextLambda.INSTANCE);
    private static p_2 bluetoothIconButton = d_2.b(-1965108746, false, BluetoothIconButtonLambda.INSTANCE);
    private static p_2 iconButton = d_2.b(161400802, false, IconButtonLambda.INSTANCE);
    private static p_2 overflowIconButton = d_2.b(539854745, false, OverflowIconButtonLambda.INSTANCE);
    private static p_2 addIconButton = d_2.b(1333072802, false, AddIconButtonLambda.INSTANCE);
    private static p_2 menuIconButton = d_2.b(-432143719, false, MenuIconButtonLambda.INSTANCE);
    private static p_2 deviceTitleText = d_2.b(826885672, false, DeviceTitleTextLambda.INSTANCE);
    private static p_2 connectIconButton = d_2.b(-1120984953, false, ConnectIconButtonLambda.INSTANCE);
    private static p_2 scanText = d_2.b(-1823375030, false, ScanTextLambda.INSTANCE);
    private static p_2 disconnectIconButton = d_2.b(-1211787445, false, DisconnectIconButtonLambda.INSTANCE);
    private static p_2 clearIconButton = d_2.b(-2040544713, false, ClearIconButtonLambda.INSTANCE);
    /**
     * The q_2 entries take a scope first: a D_2 scope for the button rows and an e_2 scope for the
     * Animated entries. The field type follows the lambda, not its position in this list.
     */
    private static q_2 refreshButton = d_2.b(-1729893948, false, RefreshButtonLambda.INSTANCE);
    private static q_2 bleIconTextButton = d_2.b(-1012181061, false, BleIconTextButtonLambda.INSTANCE);
    private static q_2 sendIconButton = d_2.b(-1827606322, false, SendIconButtonLambda.INSTANCE);
    private static q_2 saveIconButton = d_2.b(-64792353, false, SaveIconButtonLambda.INSTANCE);
    private static q_2 readIconButton = d_2.b(1422617622, false, ReadIconButtonLambda.INSTANCE);
    private static q_2 animatedColumnContent = d_2.b(-1801434835, false, AnimatedColumnContentLambda.INSTANCE);
    /**
     * statusIconButton is a p_2 even though it sits among q_2 entries, because its lambda takes no
     * scope.
     */
    private static p_2 statusIconButton = d_2.b(401737958, false, StatusIconButtonLambda.INSTANCE);
    private static q_2 animatedMenuColumn = d_2.b(-808383499, false, AnimatedMenuColumnLambda.INSTANCE);
    private static q_2 animatedStatusColumn = d_2.b(1668238588, false, AnimatedStatusColumnLambda.INSTANCE);
    private static q_2 animatedStatusText = d_2.b(1620791582, false, AnimatedStatusTextLambda.INSTANCE);
    private static q_2 textButtonMenu = d_2.b(-960146482, false, TextButtonMenuLambda.INSTANCE);
    private static q_2 textButtonIcon = d_2.b(640045509, false, TextButtonIconLambda.INSTANCE);
    private static p_2 lfText = d_2.b(-658715952, false, LfTextLambda.INSTANCE);
    private static p_2 crText = d_2.b(722831559, false, CrTextLambda.INSTANCE);
    private static p_2 crlfText = d_2.b(1041200008, false, CrlfTextLambda.INSTANCE);
    private static p_2 optionText = d_2.b(1018140204, false, OptionTextLambda.INSTANCE);
    private static p_2 iconOnlyButton = d_2.b(-227457299, false, IconOnlyButtonLambda.INSTANCE);
    private static q_2 confirmTextButton = d_2.b(-561983763, false, ConfirmTextButtonLambda.INSTANCE);
    private static q_2 dismissTextButton = d_2.b(-1262050133, false, DismissTextButtonLambda.INSTANCE);
    private static q_2 animatedSpacer = d_2.b(883096011, false, AnimatedSpacerLambda.INSTANCE);

    /**
     * Every getter returns the same shared instance on every call. Nothing in this class reassigns
     * the private fields, so callers can compare results by identity.
     */
    public final q_2 getTextButtonIcon() {
        return textButtonIcon;
    }

    public final p_2 getCrText() {
        return crText;
    }

    public final p_2 getTitleText() {
        return titleText;
    }

    public final p_2 getDeviceTitleText() {
        return deviceTitleText;
    }

    public final q_2 getAnimatedSpacer() {
        return animatedSpacer;
    }

    public final q_2 getBleIconTextButton() {
        return bleIconTextButton;
    }

    public final p_2 getConnectIconButton() {
        return connectIconButton;
    }

    public final p_2 getDisconnectIconButton() {
        return disconnectIconButton;
    }

    public final q_2 getDismissTextButton() {
        return dismissTextButton;
    }

    public final q_2 getRefreshButton() {
        return refreshButton;
    }

    public final q_2 getAnimatedColumnContent() {
        return animatedColumnContent;
    }

    public final p_2 getScanText() {
        return scanText;
    }

    public final q_2 getSendIconButton() {
        return sendIconButton;
    }

    public final p_2 getBluetoothIconButton() {
        return bluetoothIconButton;
    }

    public final p_2 getClearIconButton() {
        return clearIconButton;
    }

    public final p_2 getIconOnlyButton() {
        return iconOnlyButton;
    }

    public final p_2 getMenuIconButton() {
        return menuIconButton;
    }

    public final q_2 getConfirmTextButton() {
        return confirmTextButton;
    }

    public final q_2 getSaveIconButton() {
        return saveIconButton;
    }

    public final p_2 getLfText() {
        return lfText;
    }

    public final q_2 getAnimatedMenuColumn() {
        return animatedMenuColumn;
    }

    public final q_2 getSendFileText() {
        return textButtonMenu;
    }

    public final p_2 getOptionText() {
        return optionText;
    }

    public final p_2 getCrlfText() {
        return crlfText;
    }

    public final p_2 getAddIconButton() {
        return addIconButton;
    }

    public final q_2 getReadIconButton() {
        return readIconButton;
    }

    public final p_2 getIconButton() {
        return iconButton;
    }

    public final q_2 getAnimatedStatusText() {
        return animatedStatusText;
    }

    public final q_2 getAnimatedStatusColumn() {
        return animatedStatusColumn;
    }

    public final p_2 getStatusIconButton() {
        return statusIconButton;
    }

    public final p_2 getOverflowIconButton() {
        return overflowIconButton;
    }
}
