/*
 * Checks that a component list forms an acyclic graph and throws otherwise; it returns nothing and
 * leaves the list order unchanged. It first maps each key a component lists in y to the nodes
 * providing it, then links nodes through each component's x entries. It then repeatedly removes
 * nodes whose dependencies set is empty and counts them. A count below the list size means some
 * nodes could never be removed, and those that still have entries in both sets are reported in a
 * DependencyCycleException.
 */
package sg.cymeza.voicechat;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DependencyGraphSorter {

    // Builds the component graph and repeatedly removes nodes without pending links;
    // anything left over forms a cycle.
    public static void sortComponents(ArrayList components) {
        int i;
        int size = components.size();
        HashMap hashMap = new HashMap(size);
        Iterator it = components.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            // Reset on every pass, so i is 0 when the loop exits and can serve as the removal
            // counter below.
            i = 0;
            if (!hasNext) {
                break;
            }
            do1<?> next = (do1<?>) it.next();
            ComponentNode componentNode = new ComponentNode(next);
            Iterator it2 = next.y.iterator();
            while (it2.hasNext()) {
                fh9<?> next2 = (fh9<?>) it2.next();
                // A component whose v is non-zero turns every key it lists into a set key; a set
                // key and a plain key for the same fh9 are different map entries.
                boolean isSet = next.v != 0;
                DependencyKey dependencyKey = new DependencyKey(next2, isSet);
                if (!hashMap.containsKey(dependencyKey)) {
                    hashMap.put(dependencyKey, new HashSet());
                }
                Set set = (Set) hashMap.get(dependencyKey);
                // A plain key may have only one provider: if components A and B both list key K
                // with v 0, A is added and B then throws IllegalArgumentException. Set keys accept
                // any number of providers.
                if (set.isEmpty() || isSet) {
                    set.add(componentNode);
                } else {
                    throw new IllegalArgumentException("Multiple components provide " + next2 + ".");
                }
            }
        }
        Iterator it3 = hashMap.values().iterator();
        while (it3.hasNext()) {
            for (ComponentNode componentNode2 : (Set<ComponentNode>) it3.next()) {
                Iterator<ga2> it4 = componentNode2.component.x.iterator();
                while (it4.hasNext()) {
                    ga2 next3 = it4.next();
                    // Only entries whose x is 0 create edges; the lookup key uses z, and is a set
                    // key when y is 2. A key nobody provides gives a null set and adds no edge.
                    if (next3.x == 0) {
                        DependencyKey dependencyKey2 = new DependencyKey(next3.z, next3.y == 2);
                        Set providers = (Set) hashMap.get(dependencyKey2);
                        if (providers != null) {
                            for (ComponentNode componentNode3 : (Set<ComponentNode>) providers) {
                                // The consumer's dependents set receives each provider and each
                                // provider's dependencies set receives the consumer, so removal
                                // below starts from nodes nothing points at through dependencies.
                                componentNode2.dependents.add(componentNode3);
                                componentNode3.dependencies.add(componentNode2);
                            }
                        }
                    }
                }
            }
        }
        HashSet hashSet = new HashSet();
        Iterator it6 = hashMap.values().iterator();
        while (it6.hasNext()) {
            // Merges all provider sets; a node providing several keys sits in several sets but is
            // held once here, since ComponentNode keeps identity equality.
            hashSet.addAll((Set) it6.next());
        }
        HashSet hashSet2 = new HashSet();
        Iterator it7 = hashSet.iterator();
        while (it7.hasNext()) {
            ComponentNode componentNode4 = (ComponentNode) it7.next();
            if (componentNode4.dependencies.isEmpty()) {
                hashSet2.add(componentNode4);
            }
        }
        // Each removed node is counted and unlinked from the nodes in its dependents set; a node
        // enters the queue once its last link is gone. Order among ready nodes follows HashSet
        // iteration and does not matter for the count.
        while (!hashSet2.isEmpty()) {
            ComponentNode componentNode5 = (ComponentNode) hashSet2.iterator().next();
            hashSet2.remove(componentNode5);
            i++;
            Iterator it8 = componentNode5.dependents.iterator();
            while (it8.hasNext()) {
                ComponentNode componentNode6 = (ComponentNode) it8.next();
                componentNode6.dependencies.remove(componentNode5);
                if (componentNode6.dependencies.isEmpty()) {
                    hashSet2.add(componentNode6);
                }
            }
        }
        if (i != components.size()) {
            ArrayList arrayList = new ArrayList();
            Iterator it9 = hashSet.iterator();
            while (it9.hasNext()) {
                ComponentNode componentNode7 = (ComponentNode) it9.next();
                // Nodes on a cycle keep at least one link each way, so only nodes with both sets
                // non-empty are reported.
                if (!componentNode7.dependencies.isEmpty() && !componentNode7.dependents.isEmpty()) {
                    arrayList.add(componentNode7.component);
                }
            }
            throw new DependencyCycleException(arrayList);
        }
    }

    public static final class DependencyKey {
        public final fh9<?> dependency;
        public final boolean isSet;

        public DependencyKey() {
            // Always fails: throw null raises a NullPointerException.
            throw null;
        }

        public DependencyKey(fh9 dependency, boolean isSet) {
            this.dependency = dependency;
            this.isSet = isSet;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof DependencyKey) {
                DependencyKey dependencyKey = (DependencyKey) o;
                if (dependencyKey.dependency.equals(this.dependency) && dependencyKey.isSet == this.isSet) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Mixes the dependency hash with the constant 1000003 and XORs in the flag's hash, so
            // keys that differ only in isSet get different hash values.
            return ((this.dependency.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.isSet).hashCode();
        }
    }

    /**
     * Does not override equals or hashCode, so each node is distinct in the HashSets by identity,
     * even if two wrap the same component.
     */
    public static final class ComponentNode {
        public final do1<?> component;
        public final HashSet dependents = new HashSet();
        public final HashSet dependencies = new HashSet();

        public ComponentNode(do1<?> component) {
            this.component = component;
        }
    }
}
