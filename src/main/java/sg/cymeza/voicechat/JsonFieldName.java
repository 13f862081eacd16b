/*
 * Annotation carrying one name string plus optional alternates, empty by default.
 */
package sg.cymeza.voicechat;

public @interface JsonFieldName {
   String value();

   String[] alternate() default {};
}
