// Stand-in for Minecraft 1.21.1.
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    class Reference<T> implements Holder<T> {
        private final String name;
        private final T value;
        private final List<TagKey<T>> tags;

        /**
         * Tags are fixed at construction here, not bound later by a registry.
         */
        @SafeVarargs
        public Reference(String name, T value, TagKey<T>... tags) {
            this.name = name;
            this.value = value;
            this.tags = List.of(tags);
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
