/* Stand-in for the Mono for Android runtime's native side (its host can't be had here): binds a
 * peer's native methods with RegisterNatives to functions that box the arguments and hand the call
 * to mono.android.Runtime.dispatch, then return its answer. One function serves each shape of
 * signature that the peers use. */
#include <jni.h>
#include <string.h>

static jclass runtime_class, object_class;
static jmethodID dispatch;

static jobject box(JNIEnv *env, const char *class_name, const char *signature, jvalue value) {
    jclass c = (*env)->FindClass(env, class_name);
    return (*env)->CallStaticObjectMethodA(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", signature), &value);
}

/* kinds has one letter for each argument: I, F, Z or L. */
static jobject call(JNIEnv *env, jobject self, const char *kinds, const jvalue *values) {
    jsize count = (jsize) strlen(kinds);
    jobjectArray args = (*env)->NewObjectArray(env, count, object_class, NULL);
    for (jsize i = 0; i < count; i++) {
        jobject arg = values[i].l;
        if (kinds[i] == 'I') {
            arg = box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", values[i]);
        } else if (kinds[i] == 'F') {
            arg = box(env, "java/lang/Float", "(F)Ljava/lang/Float;", values[i]);
        } else if (kinds[i] == 'Z') {
            arg = box(env, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", values[i]);
        }
        (*env)->SetObjectArrayElement(env, args, i, arg);
    }
    return (*env)->CallStaticObjectMethod(env, runtime_class, dispatch, self, args);
}

static jboolean unbox_boolean(JNIEnv *env, jobject answer) {
    if (answer == NULL) { /* an exception is pending */
        return JNI_FALSE;
    }
    jclass c = (*env)->GetObjectClass(env, answer);
    return (*env)->CallBooleanMethod(env, answer, (*env)->GetMethodID(env, c, "booleanValue", "()Z"));
}

static void v_(JNIEnv *env, jobject self) {
    call(env, self, "", NULL);
}

static jboolean z_(JNIEnv *env, jobject self) {
    return unbox_boolean(env, call(env, self, "", NULL));
}

static void v_i(JNIEnv *env, jobject self, jint a) {
    jvalue v[1] = {{.i = a}};
    call(env, self, "I", v);
}

static void v_z(JNIEnv *env, jobject self, jboolean a) {
    jvalue v[1] = {{.z = a}};
    call(env, self, "Z", v);
}

static void v_ifi(JNIEnv *env, jobject self, jint a, jfloat b, jint c) {
    jvalue v[3] = {{.i = a}, {.f = b}, {.i = c}};
    call(env, self, "IFI", v);
}

static void v_il(JNIEnv *env, jobject self, jint a, jobject b) {
    jvalue v[2] = {{.i = a}, {.l = b}};
    call(env, self, "IL", v);
}

static void v_l(JNIEnv *env, jobject self, jobject a) {
    jvalue v[1] = {{.l = a}};
    call(env, self, "L", v);
}

static jboolean z_l(JNIEnv *env, jobject self, jobject a) {
    jvalue v[1] = {{.l = a}};
    return unbox_boolean(env, call(env, self, "L", v));
}

static jobject l_l(JNIEnv *env, jobject self, jobject a) {
    jvalue v[1] = {{.l = a}};
    return call(env, self, "L", v);
}

static void v_ll(JNIEnv *env, jobject self, jobject a, jobject b) {
    jvalue v[2] = {{.l = a}, {.l = b}};
    call(env, self, "LL", v);
}

static jboolean z_ll(JNIEnv *env, jobject self, jobject a, jobject b) {
    jvalue v[2] = {{.l = a}, {.l = b}};
    return unbox_boolean(env, call(env, self, "LL", v));
}

static jobject l_lll(JNIEnv *env, jobject self, jobject a, jobject b, jobject c) {
    jvalue v[3] = {{.l = a}, {.l = b}, {.l = c}};
    return call(env, self, "LLL", v);
}

static const struct {
    const char *shape;
    void *function;
} bindings[] = {
    {"()V", v_}, {"()Z", z_}, {"(I)V", v_i}, {"(Z)V", v_z}, {"(IFI)V", v_ifi}, {"(IL)V", v_il},
    {"(L)V", v_l}, {"(L)Z", z_l}, {"(L)L", l_l}, {"(LL)V", v_ll}, {"(LL)Z", z_ll}, {"(LLL)L", l_lll},
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass type,
        jstring name, jstring signature, jstring shape) {
    if (runtime_class == NULL) {
        runtime_class = (*env)->NewGlobalRef(env, runtime);
        object_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
        dispatch = (*env)->GetStaticMethodID(env, runtime, "dispatch",
                "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    }
    const char *shape_chars = (*env)->GetStringUTFChars(env, shape, NULL);
    void *function = NULL;
    for (size_t i = 0; i < sizeof bindings / sizeof bindings[0]; i++) {
        if (strcmp(bindings[i].shape, shape_chars) == 0) {
            function = bindings[i].function;
        }
    }
    (*env)->ReleaseStringUTFChars(env, shape, shape_chars);
    if (function == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsatisfiedLinkError"), "no binding for this shape");
        return;
    }
    JNINativeMethod method = {
        (char *) (*env)->GetStringUTFChars(env, name, NULL),
        (char *) (*env)->GetStringUTFChars(env, signature, NULL),
        function,
    };
    (*env)->RegisterNatives(env, type, &method, 1);
    (*env)->ReleaseStringUTFChars(env, name, method.name);
    (*env)->ReleaseStringUTFChars(env, signature, method.signature);
}
