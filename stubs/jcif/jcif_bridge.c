/*
 * STAND-IN for libjcif, the native library of jcif, which can't be had here. This is not the real
 * library: it talks to no manager. JNI_OnLoad registers every native method of the jcif classes,
 * each bound to a libffi closure that boxes the arguments, calls the Java stand-in manager
 * jcif.StandInManager.call(self, methodName, args) and unboxes its answer. An exception thrown
 * there stays pending and reaches the caller.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libjcif.so
 *        jcif_bridge.c -lffi
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

static const char *classes[] = {
    "jcif.CifConnection", "jcif.CifKeyRing", "jcif.CifQueryKeyRing", "jcif.CifAccess",
    "jcif.CifAgent", "jcif.CifDomain", "jcif.CifJob", "jcif.CifLicense", "jcif.CifMessage",
    "jcif.CifModule", "jcif.CifPolicy", "jcif.CifPolicyRunReport", "jcif.CifStatus",
    "jcif.CifSticky", "jcif.CifSumfinal", "jcif.CifSuppress", "jcif.CifTemplateContext",
    "jcif.CifTemplateLayout", "jcif.CifTemplateSubType", NULL
};

/* One registered native: its name for the manager, parameter kinds and return kind. */
typedef struct {
    jstring name;
    int nargs;
    char *kinds;
    char ret;
} target;

static jclass manager, objectClass;
static jmethodID dispatch;
/* Boxing and unboxing, indexed Z, C, I, J. */
static jclass boxClass[4];
static jmethodID boxOf[4];
static jmethodID booleanValue, longValue;

static int kindIndex(char k)
{
    return k == 'Z' ? 0 : k == 'C' ? 1 : k == 'I' ? 2 : k == 'J' ? 3 : -1;
}

static ffi_type *ffiType(char k)
{
    switch (k) {
    case 'Z': return &ffi_type_uint8;
    case 'C': return &ffi_type_uint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'V': return &ffi_type_void;
    default:  return &ffi_type_pointer;
    }
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data)
{
    target *t = data;
    JNIEnv *env = *(JNIEnv **)args[0];
    jobject self = *(jobject *)args[1];
    jobjectArray boxed = (*env)->NewObjectArray(env, t->nargs, objectClass, NULL);
    int i;
    for (i = 0; i < t->nargs; i++) {
        void *a = args[i + 2];
        int k = kindIndex(t->kinds[i]);
        jobject v;
        switch (t->kinds[i]) {
        case 'Z': v = (*env)->CallStaticObjectMethod(env, boxClass[k], boxOf[k], *(jboolean *)a); break;
        case 'C': v = (*env)->CallStaticObjectMethod(env, boxClass[k], boxOf[k], *(jchar *)a); break;
        case 'I': v = (*env)->CallStaticObjectMethod(env, boxClass[k], boxOf[k], *(jint *)a); break;
        case 'J': v = (*env)->CallStaticObjectMethod(env, boxClass[k], boxOf[k], *(jlong *)a); break;
        default:  v = *(jobject *)a;
        }
        (*env)->SetObjectArrayElement(env, boxed, i, v);
    }
    jobject r = (*env)->CallStaticObjectMethod(env, manager, dispatch, self, t->name, boxed);
    int failed = (*env)->ExceptionCheck(env) || r == NULL;
    switch (t->ret) {
    case 'V': break;
    case 'Z': *(ffi_arg *)ret = failed ? 0 : (*env)->CallBooleanMethod(env, r, booleanValue); break;
    case 'J': *(jlong *)ret = failed ? 0 : (*env)->CallLongMethod(env, r, longValue); break;
    default:  *(jobject *)ret = failed ? NULL : r;
    }
}

/* Binds one native method, described by its name and JNI descriptor, to a closure. */
static int bind(JNIEnv *env, jclass cls, jstring jname, const char *name, const char *desc)
{
    target *t = calloc(1, sizeof(target));
    const char *p = desc + 1;
    int n = 0;
    t->kinds = calloc(strlen(desc) + 1, 1);
    while (*p != ')') {
        char k = *p;
        while (*p == '[') p++;
        if (*p == 'L') p = strchr(p, ';');
        t->kinds[n++] = (k == '[') ? 'L' : k;
        p++;
    }
    t->nargs = n;
    t->ret = (p[1] == '[') ? 'L' : p[1];
    t->name = (*env)->NewGlobalRef(env, jname);

    ffi_type **types = calloc(n + 2, sizeof(ffi_type *));
    int i;
    types[0] = types[1] = &ffi_type_pointer;
    for (i = 0; i < n; i++)
        types[i + 2] = ffiType(t->kinds[i]);
    ffi_cif *cif = calloc(1, sizeof(ffi_cif));
    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    if (ffi_prep_cif(cif, FFI_DEFAULT_ABI, n + 2, ffiType(t->ret), types) != FFI_OK
        || ffi_prep_closure_loc(closure, cif, handler, t, code) != FFI_OK)
        return -1;
    JNINativeMethod m = { (char *)name, (char *)desc, code };
    return (*env)->RegisterNatives(env, cls, &m, 1);
}

static jclass globalClass(JNIEnv *env, const char *name)
{
    return (*env)->NewGlobalRef(env, (*env)->FindClass(env, name));
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;

    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jclass methodClass = (*env)->FindClass(env, "java/lang/reflect/Method");
    jclass typeClass = (*env)->FindClass(env, "java/lang/invoke/MethodType");
    jmethodID forName = (*env)->GetStaticMethodID(env, classClass, "forName",
        "(Ljava/lang/String;ZLjava/lang/ClassLoader;)Ljava/lang/Class;");
    jmethodID getLoader = (*env)->GetMethodID(env, classClass, "getClassLoader",
        "()Ljava/lang/ClassLoader;");
    jmethodID declared = (*env)->GetMethodID(env, classClass, "getDeclaredMethods",
        "()[Ljava/lang/reflect/Method;");
    jmethodID modifiers = (*env)->GetMethodID(env, methodClass, "getModifiers", "()I");
    jmethodID getName = (*env)->GetMethodID(env, methodClass, "getName", "()Ljava/lang/String;");
    jmethodID returnType = (*env)->GetMethodID(env, methodClass, "getReturnType",
        "()Ljava/lang/Class;");
    jmethodID paramTypes = (*env)->GetMethodID(env, methodClass, "getParameterTypes",
        "()[Ljava/lang/Class;");
    jmethodID methodType = (*env)->GetStaticMethodID(env, typeClass, "methodType",
        "(Ljava/lang/Class;[Ljava/lang/Class;)Ljava/lang/invoke/MethodType;");
    jmethodID descriptor = (*env)->GetMethodID(env, typeClass, "toMethodDescriptorString",
        "()Ljava/lang/String;");

    /* The loader of the class that loads this library; no static block runs while binding. */
    jclass connection = (*env)->FindClass(env, "jcif/CifConnection");
    jobject loader = (*env)->CallObjectMethod(env, connection, getLoader);
    manager = (*env)->NewGlobalRef(env, (*env)->CallStaticObjectMethod(env, classClass, forName,
        (*env)->NewStringUTF(env, "jcif.StandInManager"), JNI_FALSE, loader));
    if (manager == NULL)
        return JNI_ERR;
    dispatch = (*env)->GetStaticMethodID(env, manager, "call",
        "(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    objectClass = globalClass(env, "java/lang/Object");
    const char *boxes[4][2] = {
        { "java/lang/Boolean", "(Z)Ljava/lang/Boolean;" },
        { "java/lang/Character", "(C)Ljava/lang/Character;" },
        { "java/lang/Integer", "(I)Ljava/lang/Integer;" },
        { "java/lang/Long", "(J)Ljava/lang/Long;" } };
    int i, j;
    for (i = 0; i < 4; i++) {
        boxClass[i] = globalClass(env, boxes[i][0]);
        boxOf[i] = (*env)->GetStaticMethodID(env, boxClass[i], "valueOf", boxes[i][1]);
    }
    booleanValue = (*env)->GetMethodID(env, boxClass[0], "booleanValue", "()Z");
    longValue = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Number"),
        "longValue", "()J");

    for (i = 0; classes[i] != NULL; i++) {
        jclass cls = (*env)->CallStaticObjectMethod(env, classClass, forName,
            (*env)->NewStringUTF(env, classes[i]), JNI_FALSE, loader);
        if (cls == NULL)
            return JNI_ERR;
        jobjectArray methods = (*env)->CallObjectMethod(env, cls, declared);
        jsize count = (*env)->GetArrayLength(env, methods);
        for (j = 0; j < count; j++) {
            (*env)->PushLocalFrame(env, 16);
            jobject m = (*env)->GetObjectArrayElement(env, methods, j);
            if ((*env)->CallIntMethod(env, m, modifiers) & 0x100) { /* Modifier.NATIVE */
                jstring jname = (*env)->CallObjectMethod(env, m, getName);
                jobject type = (*env)->CallStaticObjectMethod(env, typeClass, methodType,
                    (*env)->CallObjectMethod(env, m, returnType),
                    (*env)->CallObjectMethod(env, m, paramTypes));
                jstring jdesc = (*env)->CallObjectMethod(env, type, descriptor);
                const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
                const char *desc = (*env)->GetStringUTFChars(env, jdesc, NULL);
                int rc = bind(env, cls, jname, name, desc);
                (*env)->ReleaseStringUTFChars(env, jname, name);
                (*env)->ReleaseStringUTFChars(env, jdesc, desc);
                if (rc != 0) {
                    (*env)->PopLocalFrame(env, NULL);
                    return JNI_ERR;
                }
            }
            (*env)->PopLocalFrame(env, NULL);
        }
    }
    return JNI_VERSION_1_8;
}
