// Stand-in for protobuf-lite's generated-message base as the files call it: hands on to the real GeneratedMessageLite.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public abstract class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessage.Builder> {
    public abstract Object dynamicMethod(int method);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object result = dynamicMethod(method.ordinal() + 1);
        if (result instanceof RawMessageInfo) {
            RawMessageInfo info = (RawMessageInfo) result;
            return newMessageInfo(info.message, info.info, info.objects);
        }
        return result;
    }

    public static class Builder extends GeneratedMessageLite.Builder<ProtoMessage, Builder> {
        protected Builder(ProtoMessage defaultInstance) {
            super(defaultInstance);
        }
    }
}
