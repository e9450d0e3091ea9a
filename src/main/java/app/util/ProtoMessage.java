package app.util;

/** A message whose builder copies it before changing one that was already built. */
public abstract class ProtoMessage implements Cloneable {

    public static class Builder {
        public ProtoMessage instance;
        public boolean built;

        public Builder(ProtoMessage instance) {
            this.instance = instance;
        }

        /** Replaces the instance by a copy, so the built message keeps its values. */
        public final void copyOnWrite() {
            try {
                instance = (ProtoMessage) instance.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
