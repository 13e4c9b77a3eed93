// Stand-in for the in-house platform (com.my.*): resources (such as SMS channels) looked up by name.
package com.my.basicservcie;

public interface INameResourceService<T> {

    /** The resource of this name, or null. */
    T get(String name);
}
