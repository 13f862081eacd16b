/*
 * Component factory whose product depends on type. Type 0 hands the container to AbtRegistrar.z.
 * Any other value builds a LabelledSetSource from the container's NamedValue2 dependency set and
 * one process-wide InstanceHolder.
 */
package sg.cymeza.voicechat;

import com.google.firebase.abt.component.AbtRegistrar;

import java.util.Set;

public final class RegistrarComponentFactory implements ResultMapper4 {
   public final int type;

   public RegistrarComponentFactory(final int type) {
      this.type = type;
   }

   @Override
   public final Object mapResult(final ComponentRuntime container) {
      if (this.type != 0) {
         Set<NamedValue2> dependencies = container.getDependencySet(NamedValue2.class);
         InstanceHolder instance = InstanceHolder.instance;
         if (instance == null) {
            synchronized(InstanceHolder.class) {
               instance = InstanceHolder.instance;
               // The holder is checked again under the class lock, so two threads racing here
               // create only one holder; later calls take the unlocked read.
               if (instance == null) {
                  instance = new InstanceHolder();
                  InstanceHolder.instance = instance;
               }
            }
         }

         return new LabelledSetSource(dependencies, instance);
      } else {
         return AbtRegistrar.z(container);
      }
   }
}
