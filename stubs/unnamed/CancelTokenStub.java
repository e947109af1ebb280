// Stand-in for Play services' ICancelToken stub.
package unnamed;

public class CancelTokenStub extends BinderBase {
    public static int STUB_CODE;
}
