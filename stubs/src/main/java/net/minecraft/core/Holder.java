// Stand-in for Minecraft 1.21.1.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    class Reference<T> implements Holder<T> {
        private final String name;
        private final T value;

        public Reference(String name, T value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
