package sg.cymeza.voicechat

// Matches fields whose type is a non-nullable reference
val IsNonNullReferenceFilter = { field: FieldInfo ->
    val type = field.type
    type is FieldType.Reference && !type.isNullable
}
