package call;

public class CallDialogInfo {
}
