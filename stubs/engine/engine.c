/*
 * Stand-in for the native engine (a host program that is not rebuilt here). Every native method of
 * the app has a JNI function in natives.c, written at build time by Natives.java; each one passes
 * its arguments here, and engine.Engine (Engine.java beside this file) prints the call and answers.
 */
#include <jni.h>
#include <string.h>

static jobject box(JNIEnv *e, char kind, jvalue v) {
    const char *cls, *sig;
    switch (kind) {
    case 'Z': cls = "java/lang/Boolean"; sig = "(Z)Ljava/lang/Boolean;"; break;
    case 'B': cls = "java/lang/Byte"; sig = "(B)Ljava/lang/Byte;"; break;
    case 'C': cls = "java/lang/Character"; sig = "(C)Ljava/lang/Character;"; break;
    case 'S': cls = "java/lang/Short"; sig = "(S)Ljava/lang/Short;"; break;
    case 'I': cls = "java/lang/Integer"; sig = "(I)Ljava/lang/Integer;"; break;
    case 'J': cls = "java/lang/Long"; sig = "(J)Ljava/lang/Long;"; break;
    case 'F': cls = "java/lang/Float"; sig = "(F)Ljava/lang/Float;"; break;
    case 'D': cls = "java/lang/Double"; sig = "(D)Ljava/lang/Double;"; break;
    default: return v.l;
    }
    jclass c = (*e)->FindClass(e, cls);
    jobject boxed = (*e)->CallStaticObjectMethodA(e, c, (*e)->GetStaticMethodID(e, c, "valueOf", sig), &v);
    (*e)->DeleteLocalRef(e, c);
    return boxed;
}

static jvalue unbox(JNIEnv *e, char kind, jobject o) {
    jvalue v;
    memset(&v, 0, sizeof v);
    if (o == NULL || kind == 'V')
        return v;
    const char *cls = "java/lang/Number", *name, *sig;
    switch (kind) {
    case 'Z': cls = "java/lang/Boolean"; name = "booleanValue"; sig = "()Z"; break;
    case 'C': cls = "java/lang/Character"; name = "charValue"; sig = "()C"; break;
    case 'B': name = "byteValue"; sig = "()B"; break;
    case 'S': name = "shortValue"; sig = "()S"; break;
    case 'I': name = "intValue"; sig = "()I"; break;
    case 'J': name = "longValue"; sig = "()J"; break;
    case 'F': name = "floatValue"; sig = "()F"; break;
    case 'D': name = "doubleValue"; sig = "()D"; break;
    default: v.l = o; return v;
    }
    jclass c = (*e)->FindClass(e, cls);
    jmethodID m = (*e)->GetMethodID(e, c, name, sig);
    switch (kind) {
    case 'Z': v.z = (*e)->CallBooleanMethod(e, o, m); break;
    case 'C': v.c = (*e)->CallCharMethod(e, o, m); break;
    case 'B': v.b = (*e)->CallByteMethod(e, o, m); break;
    case 'S': v.s = (*e)->CallShortMethod(e, o, m); break;
    case 'I': v.i = (*e)->CallIntMethod(e, o, m); break;
    case 'J': v.j = (*e)->CallLongMethod(e, o, m); break;
    case 'F': v.f = (*e)->CallFloatMethod(e, o, m); break;
    case 'D': v.d = (*e)->CallDoubleMethod(e, o, m); break;
    }
    (*e)->DeleteLocalRef(e, c);
    return v;
}

/* One native call: the arguments are boxed into an Object[] for engine.Engine.call. */
jvalue engine_call(JNIEnv *e, jobject self, const char *owner, const char *name, const char *sig, const jvalue *args) {
    jvalue none;
    memset(&none, 0, sizeof none);
    int count = 0;
    char kinds[256];
    for (const char *p = sig + 1; *p != ')'; p++) {
        kinds[count++] = *p == '[' ? 'L' : *p;
        while (*p == '[')
            p++;
        if (*p == 'L')
            p = strchr(p, ';');
    }
    const char *ret = strchr(sig, ')') + 1;
    char result = *ret == '[' ? 'L' : *ret;

    jclass objectClass = (*e)->FindClass(e, "java/lang/Object");
    jobjectArray boxed = (*e)->NewObjectArray(e, count, objectClass, NULL);
    for (int i = 0; i < count; i++) {
        jobject o = box(e, kinds[i], args[i]);
        (*e)->SetObjectArrayElement(e, boxed, i, o);
        if (kinds[i] != 'L')
            (*e)->DeleteLocalRef(e, o);
    }
    jclass engine = (*e)->FindClass(e, "engine/Engine");
    if (engine == NULL)
        return none;
    jmethodID call = (*e)->GetStaticMethodID(e, engine, "call",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    jobject answer = (*e)->CallStaticObjectMethod(e, engine, call, (*e)->NewStringUTF(e, owner),
        (*e)->NewStringUTF(e, name), (*e)->NewStringUTF(e, sig), self, boxed);
    if ((*e)->ExceptionCheck(e))
        return none;
    return unbox(e, result, answer);
}
